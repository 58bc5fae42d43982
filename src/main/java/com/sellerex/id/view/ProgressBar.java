package com.sellerex.id.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Indeterminate progress indicator whose spinning image can be replaced by a loaded asset.
 */
public final class ProgressBar extends android.widget.ProgressBar {

    public ProgressBar(Context context) {
        super(context);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the drawable loaded for the asset named tag; the tag is kept on the view.
     */
    public static final void applyDrawable(ProgressBar progressBar, Drawable drawable, String tag) {
        progressBar.setTag(tag);
        progressBar.setIndeterminateDrawable(drawable);
    }
}
