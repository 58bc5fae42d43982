/*
 * Fragment that only inflates the selector's top-area layout, and empties its view cache in
 * onDestroyView and clearViews.
 */
package app.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.error.TransitionFragment;

import com.sellerex.id.R;

import java.util.HashMap;


public final class ProfileSelectorTopArea extends TransitionFragment {
    public HashMap viewCache;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated without attaching it; the fragment framework adds the returned view
        // to the container.
        return layoutInflater.inflate(R.layout.fragment_profile_selector_top_area, viewGroup, false);
    }
}
