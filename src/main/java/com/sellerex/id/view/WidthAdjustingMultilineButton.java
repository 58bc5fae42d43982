package com.sellerex.id.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * Button whose text may wrap. When it wraps, the button shrinks to its widest line instead of
 * keeping the full width the text asked for before wrapping.
 */
public final class WidthAdjustingMultilineButton extends AppCompatButton {

    public WidthAdjustingMultilineButton(Context context) {
        super(context);
    }

    public WidthAdjustingMultilineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() < 2 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        float widestLine = 0.0f;
        for (int i = 0; i < layout.getLineCount(); i++) {
            widestLine = Math.max(widestLine, layout.getLineWidth(i));
        }
        int width = Math.max((int) Math.ceil(widestLine) + getCompoundPaddingLeft() + getCompoundPaddingRight(), getSuggestedMinimumWidth());
        if (width < getMeasuredWidth()) {
            // Measured again at the narrower width so the text is laid out (and centred) in it.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
