/*
 * Top area of the tutorial screen. It only inflates fragment_tutorial_top_area and, after its view
 * is destroyed, empties its view cache if one was made.
 */
package app.ui.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.error.TransitionFragment;

import com.sellerex.id.R;

import java.util.HashMap;

public final class TopAreaFragment extends TransitionFragment {
    public HashMap viewCache;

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
        this.clearViews();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment system adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_tutorial_top_area, container, false);
        return view;
    }
}
