/*
 * Nav area of the FAQ screen, with back and close buttons. onViewCreated wires both buttons, then
 * hands them to the base class as the views to animate. Lookups are cached by id until the view is
 * destroyed.
 */
package app.faq.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.error.AlphaTransitionFragment;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;

public final class FaqNavAreaFragment extends AlphaTransitionFragment {
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_faq_nav_area, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((ImageButton) this.findCachedView(R.id.back_button)).setOnClickListener(new BackButtonListener(this));
        ((ImageButton) this.findCachedView(R.id.close_button)).setOnClickListener(new CloseButtonListener(this));
        // Both buttons must exist in the layout; the casts and listener calls above assume they
        // are found. The list is set before super.onViewCreated runs.
        super.setAnimatedViews(CollectionsKt.listOf(new ImageButton[]{(ImageButton) findCachedView(R.id.back_button), (ImageButton) findCachedView(R.id.close_button)}));
        // The base class's onViewCreated runs only after the animated views are in place.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void clearViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache after the base teardown so a rebuilt view is looked up again.
        this.clearViews();
    }

    // Caches view lookups by id until the view is destroyed.
    public final View findCachedView(int integer) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v = (View) this.viewCache.get(integer);
        // With no view yet, returns null and caches nothing.
        if (v == null && (v = this.getView()) != null) {
            v = v.findViewById(integer);
            // Stores the result even when it is null, so a miss is looked up again next time.
            this.viewCache.put(integer, v);
        }
        return v;
    }
}
