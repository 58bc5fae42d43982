package app.error;

import android.app.Dialog;
import android.content.Context;

/**
 * The window of a BaseDialogFragment: Back fades the dialog out before it is dismissed.
 */
public final class BaseDialog extends Dialog {
    public final BaseDialogFragment host;

    public BaseDialog(BaseDialogFragment host, Context context, int theme) {
        super(context, theme);
        this.host = host;
    }

    @Override
    public final void onBackPressed() {
        this.host.animateDismiss();
    }
}
