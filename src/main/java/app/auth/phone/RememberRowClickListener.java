package app.auth.phone;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.Checkbox;

/**
 * A tap anywhere on the "remember me" row toggles its check box.
 */
public final class RememberRowClickListener implements View.OnClickListener {
    public final TabPageFragment page;

    public RememberRowClickListener(TabPageFragment page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        ((Checkbox) this.page.getView().findViewById(R.id.rememberCheckBox)).toggle();
    }
}
