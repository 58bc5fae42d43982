/*
 * Navigation bar above the tutorial. onViewCreated uses ActivityHelper.isFirstPage to choose the
 * controls: the logo and skip button on the first page, the back and close buttons on later pages.
 * It wires their listeners and passes those views plus the divider to setAnimatedViews before the
 * superclass runs. Views are looked up through a lazily made id-to-view cache. That cache is
 * emptied when the view is destroyed, so a newly created view hierarchy is searched again.
 */
package app.ui.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.ActivityHelper;
import app.util.ViewUtils;
import app.error.AlphaTransitionFragment;

import com.sellerex.id.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NavAreaFragment extends AlphaTransitionFragment {
    /**
     * Maps view ids to found views; made on first lookup and emptied by clearViews.
     */
    public HashMap viewCache;

    /**
     * Returns null before a root view exists; otherwise the view is looked up by id once and
     * cached.
     */
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap cache = this.viewCache;
        Integer key = Integer.valueOf(id);
        View view = (View) cache.get(key);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A missing id stores null, and get returns null again next time, so the tree is
            // searched again on each call.
            cache.put(key, view);
        }

        return view;
    }

    @Override
    public final void clearViews() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps views from the destroyed hierarchy from being returned after a new
        // view is created.
        clearViews();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tutorial_nav_area, container, false);
        return view;
    }

    // Hides the logo, skip button and divider, then fades them in
    @Override
    public final void onEntry(View view) {
        View[] views = new View[]{(ImageView) this.findCachedView(R.id.navAreaLogo), (Button) this.findCachedView(R.id.skip_button), this.findCachedView(R.id.navAreaDivider)};
        Iterator iterator = CollectionsKt.listOf(views).iterator();

        while (iterator.hasNext()) {
            View v = (View) iterator.next();
            // Alpha is set to 0 at once so the view stays hidden until its FadeInAction runs.
            v.setAlpha(0.0F);
            ViewUtils.runOnLayout(v, new FadeInAction(v));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        List animatedViews;
        // The two branches show separate sets of controls, matching the navIds that BackStackEntry
        // reports for the first and later pages.
        if (ActivityHelper.isFirstPage(this)) {
            ImageView logo = (ImageView) this.findCachedView(R.id.navAreaLogo);
            if (logo != null) {
                logo.setVisibility(View.VISIBLE);
            }

            Button skipButton = (Button) this.findCachedView(R.id.skip_button);
            if (skipButton != null) {
                skipButton.setVisibility(View.VISIBLE);
            }

            skipButton = (Button) this.findCachedView(R.id.skip_button);
            if (skipButton != null) {
                skipButton.setOnClickListener(new SkipClickListener(this));
            }

            View[] views = new View[]{(ImageView) this.findCachedView(R.id.navAreaLogo), (Button) this.findCachedView(R.id.skip_button), this.findCachedView(R.id.navAreaDivider)};
            animatedViews = CollectionsKt.listOf(views);
        } else {
            ImageButton button = (ImageButton) this.findCachedView(R.id.back_button);
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }

            button = (ImageButton) this.findCachedView(R.id.back_button);
            if (button != null) {
                // Back pops the current entry and close plays the dismiss animation, both through
                // the main activity.
                button.setOnClickListener(new BackClickListener(this));
            }

            button = (ImageButton) this.findCachedView(R.id.close_button);
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }

            button = (ImageButton) this.findCachedView(R.id.close_button);
            if (button != null) {
                button.setOnClickListener(new CloseClickListener(this));
            }

            View[] views = new View[]{(ImageButton) this.findCachedView(R.id.back_button), (ImageButton) this.findCachedView(R.id.close_button), this.findCachedView(R.id.navAreaDivider)};
            animatedViews = CollectionsKt.listOf(views);
        }

        // The list is set before super.onViewCreated so it is already in place when the superclass
        // method runs.
        this.setAnimatedViews(animatedViews);
        super.onViewCreated(view, savedInstanceState);
    }
}
