/*
 * Maintenance notice screen. It inflates the maintenance layout and wires its button to a
 * NavCloseClickListener. The button is found through a cache keyed by view id, which fills on
 * first lookup and is emptied when the view is destroyed, so views from an old layout are not
 * reused.
 */
package app.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.auth.NavCloseClickListener;

import com.sellerex.id.R;

import java.util.HashMap;

public final class MaintenanceFragment extends TransitionFragment {
    public HashMap viewCache6;

    public MaintenanceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maintenance_mode, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache6;
        if(cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int buttonId = R.id.button;
        if(this.viewCache6 == null) {
            this.viewCache6 = new HashMap();
        }

        // The cache is checked before findViewById, and a later lookup of the same id returns the
        // stored view.
        View cachedButton = (View)this.viewCache6.get(buttonId);
        View button;
        if(cachedButton == null) {
            // getView already returns the layout from onCreateView here, because onViewCreated
            // runs after it.
            View root = this.getView();
            if(root == null) {
                button = null;
            } else {
                View foundButton = root.findViewById(buttonId);
                this.viewCache6.put(buttonId, foundButton);
                button = foundButton;
            }
        } else {
            button = cachedButton;
        }

        ((Button)button).setOnClickListener(new NavCloseClickListener(this));
    }

    @Override
    public void clearViews() {
        HashMap cache = this.viewCache6;
        if(cache != null) {
            cache.clear();
        }

    }
}
