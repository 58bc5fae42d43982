package app.error;

import android.view.View;

import com.sellerex.id.ui.MainActivity;

/**
 * A tap on the dimmer, outside the panel, closes the window with the dismiss animation.
 */
public final class DimmerClickAction implements View.OnClickListener {
    public final MainActivity activity;

    public DimmerClickAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.playDismissAnimation();
    }
}
