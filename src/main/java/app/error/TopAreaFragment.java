/*
 * Fragment shown in the top area for maintenance mode. It inflates the maintenance top-area layout
 * and empties its view cache each time its view is destroyed.
 */
package app.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;

import java.util.HashMap;

public final class TopAreaFragment extends TransitionFragment {
    public HashMap viewCache7;

    @Override
    public void clearViews() {
        HashMap cache = this.viewCache7;
        if(cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_maintenance_mode_top_area, container, false);
    }

    public TopAreaFragment() {
    }
}
