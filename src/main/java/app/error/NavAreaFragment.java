/*
 * Fragment for the navigation area, whose only control is a close button. When the view is created
 * the button gets NavCloseClickListener and becomes the single animated view handed to the
 * AlphaTransitionFragment base. On entry the button shrinks to scale 0 and, once laid out, springs
 * back after a delay. Views looked up by id are kept in viewCache until the view is destroyed or
 * clearViews runs.
 */
package app.error;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.ActivityHelper;
import app.auth.NavCloseClickListener;
import app.util.ViewUtils;
import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;

public final class NavAreaFragment extends AlphaTransitionFragment {
    public HashMap viewCache;
    
    @Override
    public final void onEntry(View view) {
        final ImageButton closeButton = (ImageButton)this.findViewCached(R.id.close_button);
        final Resources resources = this.getResources();
        // The spring starts 500 ms after layout on tablets and 300 ms after layout otherwise.
        final long n = ActivityHelper.isTablet(resources) ? 500 : 300;
        // Both scales are set to 0 right away, so the button stays hidden during the delay and the
        // spring grows it from 0 to 1.
        closeButton.setScaleY(0.0f);
        closeButton.setScaleX(0.0f);
        ViewUtils.runWhenLaidOut(closeButton, new DelayedSpringScaleAction(closeButton, n));
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops lookups from returning views of a destroyed hierarchy once the
        // view is created again.
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
    
    /**
     * Returns the view with the given id, searching the fragment's root view only on a cache miss.
     * It returns null when the fragment has no view yet, or no longer has one.
     */
    public final View findViewCached(final int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view;
        // A null found by findViewById is also stored, but get returns null for it, so the next
        // call searches again.
        if ((view = (View)this.viewCache.get(n)) == null) {
            final View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(n);
            this.viewCache.put(n, view);
        }
        return view;
    }
    
    @Override
    public final void clearViews() {
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nav_area, container, false);
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((ImageButton)this.findViewCached(R.id.close_button)).setOnClickListener(new NavCloseClickListener(this));
        // The same cached close button is both the click target and the only entry in the
        // animated-view list, and the list is set before super.onViewCreated runs.
        this.setAnimatedViews(CollectionsKt.listOf((ImageButton)this.findViewCached(R.id.close_button)));
        super.onViewCreated(view, savedInstanceState);
    }
}
