package app.faq.ui;

import android.view.View;

import sdk.id.core.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

/**
 * Pops the current entry. Does nothing when the fragment has no MainActivity.
 */
public final class BackButtonListener implements View.OnClickListener {
   public final FaqNavAreaFragment fragment;

   public BackButtonListener(FaqNavAreaFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      MainActivity mainActivity = ActivityHelper.getMainActivity(this.fragment);
      if (mainActivity != null) {
         mainActivity.popEntry();
      }

   }
}
