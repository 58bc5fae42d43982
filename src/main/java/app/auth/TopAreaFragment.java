/*
 * Top-area fragment of the authentication screen; it only inflates its layout and adds no
 * behaviour. Its view-cache map is emptied both when the view is destroyed and in clearViews.
 */
package app.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.error.TransitionFragment;

import com.sellerex.id.R;

import java.util.HashMap;

public final class TopAreaFragment extends TransitionFragment {
    public HashMap cachedViews;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_authentication_top_area, viewGroup, false);
    }

    @Override
    public void clearViews() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
