/*
 * Feeds each frame of a value animator into an image view as a drawable, showing a placeholder
 * whenever the animated value is not a drawable.
 */
package app.ui.view;

import android.graphics.drawable.Drawable;

public final class DrawableFadeListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final Drawable placeholder;
    public final DrawableHolder imageHolder;

    @Override
    public final void onAnimationUpdate(android.animation.ValueAnimator it) {
        android.widget.ImageView imageView = imageHolder.imageView;
        java.lang.Object value = it.getAnimatedValue();
        // A null or non-drawable animated value falls back to the placeholder, so the view shows
        // the placeholder rather than nothing.
        if (!(value instanceof android.graphics.drawable.Drawable)) {
            value = null;
        }
        if (value == null) {
            value = placeholder;
        }
        imageView.setImageDrawable((android.graphics.drawable.Drawable) value);
    }

    public DrawableFadeListener(android.graphics.drawable.Drawable placeholder, DrawableHolder imageHolder) {
        this.placeholder = placeholder;
        this.imageHolder = imageHolder;
    }
}
