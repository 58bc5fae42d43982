/*
 * Builds ConfirmDialogFragment instances by putting four localization keys, the account as a
 * Parcelable and its index into an arguments Bundle. The fragment reads these back in
 * onViewCreated under the same key names.
 */
package app.ui.profile;

import android.os.Bundle;

import com.sellerex.id.IdAccount;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfirmDialogFactory {
    public ConfirmDialogFactory(DefaultConstructorMarker marker) {
    }

    public final ConfirmDialogFragment newInstance(String titleKey, String textKey, String okButtonKey, String cancelButtonKey, IdAccount idAccount, int accountIndex) {
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("titleKey", titleKey);
        bundle.putString("textKey", textKey);
        bundle.putString("okButtonKey", okButtonKey);
        bundle.putString("cancelButtonKey", cancelButtonKey);
        bundle.putParcelable("account", idAccount);
        bundle.putInt("accountIndex", accountIndex);
        // Arguments set before the fragment is attached are kept by the framework when the
        // fragment is recreated.
        confirmDialogFragment.setArguments(bundle);
        return confirmDialogFragment;
    }
}
