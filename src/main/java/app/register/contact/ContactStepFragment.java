package app.register.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;

import java.util.HashMap;

/**
 * First register page: tells what the account is for. OK moves on to the contact step; cancel
 * drops the pending registration and leaves the flow.
 */
public final class ContactStepFragment extends BaseRegisterFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_intro_page, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.findCachedView(R.id.okButton).setOnClickListener(new BackToFlowClickListener(this));
        this.findCachedView(R.id.cancelButton).setOnClickListener(new ResetRegistrationClickListener(this));
    }

    /**
     * Null while there is no view. Views are cached by id until the view is destroyed.
     */
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
