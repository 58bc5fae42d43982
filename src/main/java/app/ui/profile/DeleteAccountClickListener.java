package app.ui.profile;

import android.view.View;
import android.view.ViewParent;

import app.ActivityHelper;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

/**
 * The row's delete button: asks in a confirm dialog whether to forget the saved account.
 */
public final class DeleteAccountClickListener implements View.OnClickListener {
    public final IdAccount account;
    public final int index;
    public final ProfileSelectorFragment fragment;

    public DeleteAccountClickListener(IdAccount account, int index, ProfileSelectorFragment fragment) {
        this.account = account;
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        if (activity != null) {
            activity.showPopupDialog(ConfirmDialogFragment.Companion.newInstance("switch_forget_heading", "switch_forget_description",
                    "switch_forget_btn_confirm", "switch_forget_btn_cancel", this.account, rowIndex(view)));
        }
    }

    /**
     * The row's position in profileList now. Rows removed above it since it was created (forgotten
     * accounts) move it up, so the index given at creation is only used when the row is not found.
     */
    private int rowIndex(View view) {
        View row = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (((View) parent).getId() == R.id.profileList) {
                return ((android.view.ViewGroup) parent).indexOfChild(row);
            }
            row = (View) parent;
            parent = parent.getParent();
        }
        return this.index;
    }
}
