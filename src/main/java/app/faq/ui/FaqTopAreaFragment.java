/*
 * Top area of the FAQ screen. It only inflates its layout; clearViews empties the view cache when
 * the view is destroyed.
 */
package app.faq.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.error.TransitionFragment;

import com.sellerex.id.R;

import java.util.HashMap;

public final class FaqTopAreaFragment extends TransitionFragment {
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_faq_top_area, viewGroup, false);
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
        // Called after the base teardown; it does nothing when no cache was ever created.
        this.clearViews();
    }
}
