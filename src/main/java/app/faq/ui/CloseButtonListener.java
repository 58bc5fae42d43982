/*
 * Close button of the FAQ nav area: plays the main activity's dismiss animation.
 */
package app.faq.ui;

import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

public final class CloseButtonListener implements View.OnClickListener {
   public final FaqNavAreaFragment fragment;

   public CloseButtonListener(FaqNavAreaFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      MainActivity mainActivity = ActivityHelper.getMainActivity(this.fragment);
      // A detached fragment has no activity, and the tap then does nothing.
      if (mainActivity != null) {
         mainActivity.playDismissAnimation();
      }

   }
}
