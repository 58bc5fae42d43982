/*
 * Handles a tap on an FAQ row's title. It updates the row's expandable description and records a
 * click event labelled with the localized title.
 */
package app.faq.ui;

import android.view.View;

import app.analytics.Analytics;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.ExpandableFrameLayout;

public final class TitleRowClickListener implements View.OnClickListener {
   public final String analyticsLabel;
   public final View itemRow;

   public TitleRowClickListener(View itemRow, String analyticsLabel) {
      this.itemRow = itemRow;
      this.analyticsLabel = analyticsLabel;
   }

   @Override
   public final void onClick(View view) {
      View row = this.itemRow;
      // Passes false and 1 to setExpanded$default on the description container.
      ExpandableFrameLayout.setExpanded$default((ExpandableFrameLayout) row.findViewById(R.id.descriptionContainer), false, 1);
      Analytics analytics = SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics;
      String label = this.analyticsLabel;
      row = this.itemRow;
      // Reads isExpanded after the change above, so the event value is 1 if the row is now
      // expanded and 0 if not.
      Analytics.trackEvent(analytics, "FAQ", "click", label, Long.valueOf(((ExpandableFrameLayout) row.findViewById(R.id.descriptionContainer)).isExpanded() ? 1L : 0L), false, 16);
   }
}
