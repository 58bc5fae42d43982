/*
 * Reacts to expand and collapse progress of one FAQ item. It rotates the item's arrow and, when
 * the item starts expanding, queues a scroll that brings the item into view. Positions are
 * computed from the fragment's cached scroll view and container.
 */
package app.faq.ui;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.sellerex.id.R;
import com.sellerex.id.view.ExpandableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ExpandStateListener extends Lambda implements Function2 {
   public final FaqFragment faqFragment;
   public final View itemRow;

   public ExpandStateListener(FaqFragment faqFragment, View itemRow) {
      super(2);
      this.faqFragment = faqFragment;
      this.itemRow = itemRow;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The first argument is the animation progress, the second the container's current expand
      // state.
      float progress = ((Number) p1).floatValue();
      ExpandableState state = (ExpandableState) p2;
      // The arrow turns the other way in right-to-left layouts.
      float multiplier = ViewCompat.getLayoutDirection(this.itemRow) == 1 ? -1.0F : 1.0F;
      View row = this.itemRow;
      ImageView titleArrow = (ImageView) row.findViewById(R.id.titleArrow);
      // In left-to-right layouts, progress 0 gives 90 degrees and progress 1 gives -90; in
      // right-to-left layouts, progress 1 gives 270.
      titleArrow.setRotation(90.0F - multiplier * 180.0F * progress);
      if (state == ExpandableState.EXPANDING) {
         ScrollView scrollView = (ScrollView) this.faqFragment.findCachedView(R.id.faqScrollView);
         View expandingRow = this.itemRow;
         FrameLayout faqContainer = (FrameLayout) this.faqFragment.findCachedView(R.id.faqContainer);
         int paddingBottom = faqContainer.getPaddingBottom();
         // Posted rather than run now, so the scroll happens on a later pass of the UI thread; the
         // container's bottom padding is passed along.
         scrollView.post(new ScrollToItemRunnable(scrollView, expandingRow, paddingBottom));
      }

      return Unit.INSTANCE;
   }
}
