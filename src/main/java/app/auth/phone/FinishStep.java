package app.auth.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.auth.NavCloseClickListener;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

/**
 * Last page of the login flow, shown once the game has bound the account: OK closes the window.
 */
public final class FinishStep extends TabPageFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_finish_page, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((WidthAdjustingMultilineButton) view.findViewById(R.id.okButton)).setOnClickListener(new NavCloseClickListener(this));
    }
}
