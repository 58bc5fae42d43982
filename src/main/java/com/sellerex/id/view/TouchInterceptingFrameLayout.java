package com.sellerex.id.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function2;

/**
 * Frame that shows every touch on its way to the children to an interceptor first. The interceptor
 * returns true to take the gesture from the children, false to let it through.
 */
public final class TouchInterceptingFrameLayout extends FrameLayout {

    public Function2<? super TouchInterceptingFrameLayout, ? super MotionEvent, Boolean> touchInterceptor;

    public TouchInterceptingFrameLayout(Context context) {
        super(context);
    }

    public TouchInterceptingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setTouchInterceptor(Function2<? super TouchInterceptingFrameLayout, ? super MotionEvent, Boolean> interceptor) {
        this.touchInterceptor = interceptor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Function2<? super TouchInterceptingFrameLayout, ? super MotionEvent, Boolean> interceptor = this.touchInterceptor;
        if (interceptor != null && interceptor.invoke(this, event).booleanValue()) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
