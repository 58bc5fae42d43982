/*
 * Shows the navigation area of the authentication screen: a logo, a close button and an FAQ
 * button, with dividers. After the view is created it hands the base class the list of views it
 * animates. On entry it fades in the logo, the dividers and the FAQ button while the close button
 * grows from zero scale after a delay that is longer on large screens. Views come from a lazy
 * id-to-view cache that is cleared when the hierarchy is destroyed.
 */
package app.auth;

import android.content.res.Resources;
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
import app.error.DelayedSpringScaleAction;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;

public final class NavAreaFragment extends AlphaTransitionFragment {
    /**
     * Maps view id to found view for the current hierarchy only; null results are searched again
     * on the next lookup.
     */
    public HashMap cachedViews;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.cachedViews;
        // Cleared so a new view hierarchy never receives views from the destroyed one.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return layoutInflater.inflate(R.layout.fragment_authentication_nav_area, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((Button) _$_findCachedViewById(R.id.faqButton)).setOnClickListener(new NavFaqClickListener(this));
        ((ImageButton) _$_findCachedViewById(R.id.close_button)).setOnClickListener(new NavCloseClickListener(this));
        // Registers all five views, close button included, with the transition base class; the
        // list is set before super.onViewCreated is called.
        setAnimatedViews(CollectionsKt.listOf(new View[]{(ImageView) _$_findCachedViewById(R.id.navAreaLogo), (ImageButton) _$_findCachedViewById(R.id.close_button), _$_findCachedViewById(R.id.navAreaDivider), (Button) _$_findCachedViewById(R.id.faqButton), _$_findCachedViewById(R.id.faqButtonDivider)}));
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onEntry(View view) {
        // The close button is left out of this list because it gets a scale animation instead of a
        // fade.
        Iterable<View> views = CollectionsKt.listOf(new View[]{(ImageView) _$_findCachedViewById(R.id.navAreaLogo), _$_findCachedViewById(R.id.navAreaDivider), (Button) _$_findCachedViewById(R.id.faqButton), _$_findCachedViewById(R.id.faqButtonDivider)});
        for (View view2 : views) {
            // Hidden at once, then faded in only after layout, so the view never flashes at full
            // opacity before its animation starts.
            view2.setAlpha(0.0f);
            ViewUtils.afterLayout(view2, new FadeInAction(view2));
        }
        ImageButton imageButton = (ImageButton) _$_findCachedViewById(R.id.close_button);
        Resources resources = getResources();
        // Large screens wait 700 ms before the close button animates, others 500 ms.
        long delay = ActivityHelper.isLargeScreen(resources) ? 700L : 500L;
        // Starts at zero scale on both axes; the delayed action runs only after the button has
        // been laid out.
        imageButton.setScaleY(0.0f);
        imageButton.setScaleX(0.0f);
        ViewUtils.afterLayout(imageButton, new DelayedSpringScaleAction(imageButton, delay));
    }

    @Override
    public void clearViews() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Cached lookup: returns the stored view, otherwise searches the root view and stores the
     * result; returns null uncached when there is no view yet.
     */
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            view = getView();
            if (view == null) {
                return null;
            }
            view = view.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
