package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The project's pager for step flows (not a support-library class): the user cannot swipe between
 * steps; the code moves it with setCurrentItem once a step is done.
 */
public class FlowPager extends ViewPager {
    public FlowPager(Context context) {
        super(context);
    }

    public FlowPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
