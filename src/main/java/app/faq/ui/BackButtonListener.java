package app.faq.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

/**
 * Back button of the FAQ, in its nav area or on the page itself: pops the current entry. Does
 * nothing when the fragment has no MainActivity.
 */
public final class BackButtonListener implements View.OnClickListener {
   public final Fragment fragment;

   public BackButtonListener(Fragment fragment) {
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
