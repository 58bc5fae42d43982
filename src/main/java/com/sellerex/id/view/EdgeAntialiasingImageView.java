package com.sellerex.id.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view for icons that are scaled and rotated by animations: bitmaps are drawn filtered and
 * anti-aliased so their edges stay smooth.
 */
public final class EdgeAntialiasingImageView extends AppCompatImageView {

    public EdgeAntialiasingImageView(Context context) {
        super(context);
    }

    public EdgeAntialiasingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).setAntiAlias(true);
            drawable.setFilterBitmap(true);
        }
        super.setImageDrawable(drawable);
    }
}
