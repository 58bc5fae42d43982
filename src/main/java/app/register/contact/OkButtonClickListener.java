/*
 * Handles the OK tap on the phone tab. It logs an analytics event when the parent contact page
 * reports both tabs filled, disables OK and Cancel, then starts submitting the phone number.
 */
package app.register.contact;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import app.analytics.Analytics;

public final class OkButtonClickListener implements View.OnClickListener {
  public final RegisterPhoneFragment fragment;

  @Override
  public final void onClick(View view) {
    RegisterContactDetailsFragment parent = this.fragment.getParentTabFragment();
    // A null parent only skips the event, and submission still goes ahead.
    if(parent != null && parent.bothTabsFilled) {
      Analytics analytics = SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics;
      Analytics.trackEvent(analytics, "Register Progress Step 1 - Phone", "click", "Register with both tabs filled", null, false, 24);
    }

    // Both buttons are disabled before submitPhoneNumber runs, so further taps on them are ignored
    // until something enables them again.
    AppCompatButton button = (WidthAdjustingMultilineButton)fragment.findCachedView(R.id.okButton);
    button.setEnabled(false);
    button = (WidthAdjustingMultilineButton)fragment.findCachedView(R.id.cancelButton);
    button.setEnabled(false);
    this.fragment.submitPhoneNumber();
  }

  public OkButtonClickListener(RegisterPhoneFragment fragment) {
    this.fragment = fragment;
  }
}
