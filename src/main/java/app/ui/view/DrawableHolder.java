package app.ui.view;

import android.widget.ImageView;

/**
 * The image view that a drawable fade (DrawableFadeListener) draws into.
 */
public final class DrawableHolder {
    public final ImageView imageView;

    public DrawableHolder(ImageView imageView) {
        this.imageView = imageView;
    }
}
