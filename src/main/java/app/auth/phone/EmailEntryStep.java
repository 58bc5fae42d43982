package app.auth.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

/**
 * Page 0 of the login flow, before its three progress steps: OK goes on to the address page,
 * Cancel leaves the flow. A prefilled address or a pending login opens the flow past it.
 */
public final class EmailEntryStep extends TabPageFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_start_page, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((WidthAdjustingMultilineButton) view.findViewById(R.id.okButton)).setOnClickListener(new NextPageClickListener(this));
        ((WidthAdjustingMultilineButton) view.findViewById(R.id.cancelButton)).setOnClickListener(new CancelClickListener(this));
    }
}
