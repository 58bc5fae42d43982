/*
 * Factory.newInstance stores the image key in the fragment's arguments. onCreateView inflates the
 * page layout, and onViewCreated reads the key back and passes it, with the R.id.image view, to
 * Localizer.setImage. Because the key lives in the arguments, a recreated page loads the same
 * image.
 */
package app.ui.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.localization.Localizer;

import com.sellerex.id.R;

/**
 * Backdrop image of one tutorial position, in the image pager behind the tutorial pages.
 * ImagePagerScrollListener scales and lifts its R.id.image.
 */
public final class TutorialImagePage extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tutorial_image_page, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String imageKey = arguments != null ? arguments.getString("imageKey") : null;
        // Without arguments or an image key, the page keeps whatever the inflated layout shows.
        if (imageKey != null) {
            Localizer.setImage((ImageView) view.findViewById(R.id.image), imageKey, false, 2);
        }
    }

    /**
     * Fragments need a no-argument constructor for recreation, so the key travels in the arguments
     * instead.
     */
    public static final class Factory {
        private Factory() {
        }

        public static TutorialImagePage newInstance(String imageKey) {
            TutorialImagePage fragment = new TutorialImagePage();
            Bundle args = new Bundle();
            args.putString("imageKey", imageKey);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
