package app.register.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;

/**
 * Last register page, reached once the new account is bound to the game. OK shows the account's
 * profile.
 */
public final class ConfirmationFragment extends BaseRegisterFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_confirm_page, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.okButton).setOnClickListener(new ShowProfileClickListener(this));
    }
}
