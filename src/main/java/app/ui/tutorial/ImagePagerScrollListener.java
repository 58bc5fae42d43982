/*
 * Keeps the image pager in step with a swipe of the content pager. On each scroll callback it
 * turns the content position into a signed page offset and scrolls the image pager by that many
 * page widths. It then scales the image of the nearest page between full and 70% size and lowers
 * it toward its rest offset. All other images stay shrunk and raised.
 */
package app.ui.tutorial;

import android.support.v4.view.FlowPager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import app.ActivityHelper;

import com.sellerex.id.R;

public final class ImagePagerScrollListener extends ViewPager.SimpleOnPageChangeListener {
    public final TutorialFragment tutorialFragment;

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The image pager is found through the fragment's view cache; before the view exists this
        // is null and the callback does nothing.
        ViewPager imagePager = (FlowPager) this.tutorialFragment.findCachedView(R.id.imagePager);
        if (imagePager != null) {
            float currentImageOffset = -ActivityHelper.dpToPx(20);
            float maxSlideOffset = 0.3F;
            boolean isRightToLeft;
            // Layout direction 1 is right-to-left, which makes the offset negative so the image
            // pager scrolls the other way.
            if (ViewCompat.getLayoutDirection((View) imagePager) == 1) {
                isRightToLeft = true;
            } else {
                isRightToLeft = false;
            }

            float direction = (float) (isRightToLeft ? -1 : 1);
            // Example: position 1 with positionOffset 0.25 gives 1.25 left-to-right, or -1.25
            // right-to-left; rint gives 1 or -1, fraction 0.5, scale 0.85 and a lift of half of 20
            // dp.
            float elevation = ((float) position + positionOffset) * direction;
            // rounds number to the nearest integer
            float positionInt = (float) Math.rint(elevation);
            // distance from the nearest page, scaled so that it goes from 0 to 1 as the scroll goes from 0 to 0.5
            float fraction = Math.abs(elevation - positionInt) / 0.5F;
            // scale goes from 1 down to 0.7 as the fraction grows
            float scale = 1.0F - maxSlideOffset * fraction;
            // scrolls the image pager in step with the content pager
            imagePager.setScrollX((int) (elevation * (float) imagePager.getWidth()));
            int childNum = imagePager.getChildCount();

            for (int i = 0; i < childNum; ++i) {
                View child = imagePager.getChildAt(i);
                // Matches child index against the nearest page number, using abs for the negative
                // right-to-left values, so children must be in page order.
                if (i == Math.abs((int) positionInt)) {
                    ImageView image = (ImageView) child.findViewById(R.id.image);
                    if (image != null) {
                        image.setScaleX(scale);
                    }

                    image = (ImageView) child.findViewById(R.id.image);
                    if (image != null) {
                        image.setScaleY(scale);
                    }

                    image = (ImageView) child.findViewById(R.id.image);
                    if (image != null) {
                        image.setTranslationY(fraction * currentImageOffset);
                    }
                } else {
                    // Other children rest at 70% size, raised by the full 20 dp, which equals the
                    // nearest page's values when fraction reaches 1 at mid-swipe.
                    ImageView image = (ImageView) child.findViewById(R.id.image);
                    if (image != null) {
                        image.setScaleX(0.7F);
                    }

                    image = (ImageView) child.findViewById(R.id.image);
                    if (image != null) {
                        image.setScaleY(0.7F);
                    }

                    image = (ImageView) child.findViewById(R.id.image);
                    if (image != null) {
                        image.setTranslationY(currentImageOffset);
                    }
                }
            }
        }
    }

    public ImagePagerScrollListener(TutorialFragment tutorialFragment) {
        super();
        this.tutorialFragment = tutorialFragment;
    }
}
