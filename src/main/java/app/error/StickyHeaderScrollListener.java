/*
 * Keeps a floating section header in step with a scrolled region list. On each scroll it finds the
 * nearest position, at or above the first visible row, for which the adapter's isRegionItem is
 * true. It sets the header's title when that position changes and records it in the shared holder.
 * It then looks for a visible head row crossing the header's bottom edge and either pushes the
 * header up by it or hides the header when that row is the current head itself.
 */
package app.error;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.error.RegionListDialogFragment.RegionListAdapter;
import app.error.RegionListDialogFragment.RegionListItem;
import app.error.RegionListDialogFragment.RegionListItem.RegionHeaderItem;

import kotlin.jvm.internal.Ref;

public final class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {
    public final TextView header;
    public final RegionListAdapter adapter;
    public final Ref.IntRef lastPosition;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int index = 0;
        View topView = recyclerView.getChildAt(index);
        if (!(topView == null)) {
            int position = recyclerView.getChildAdapterPosition(topView);
            // -1 is RecyclerView.NO_POSITION, for example a row being removed; the header is then
            // hidden below.
            if (!(position == -1)) {
                int stickyTopPosition;
                int headIndex = position;
                // Walks upward: a first visible row at 7 with a head at 4 gives 4, and with no
                // head above, the walk ends at -1.
                while (!this.adapter.isRegionItem(headIndex)) {
                    headIndex--;
                    if (headIndex < 0) {
                        break;
                    }
                }
                stickyTopPosition = headIndex;
                if (stickyTopPosition < 0) {
                    // 4 is View.INVISIBLE; with no head above there is no section to show.
                    headIndex = 4;
                    this.header.setVisibility(headIndex);
                    return;
                }
                // The text is reset only when the section changes. lastPosition.element remembers the
                // last section shown.
                if (stickyTopPosition != this.lastPosition.element) {
                    this.lastPosition.element = stickyTopPosition;
                    RegionListItem item = this.adapter.getItem(stickyTopPosition);
                    // An item of another type at that position yields a null title, which clears
                    // the text.
                    if (!(item instanceof RegionHeaderItem)) {
                        item = null;
                    }
                    TextView textView = this.header;
                    CharSequence title = item != null ? ((RegionHeaderItem) item).getTitle() : null;
                    textView.setText(title);
                }
                // The header's bottom edge is the line that each child row is tested against.
                int distanceToThis = this.header.getBottom();
                int thisHeight = this.header.getHeight();
                float offset = 0.0f;
                int childCount = recyclerView.getChildCount();
                headIndex = 0;
                while (headIndex < childCount) {
                    View child = recyclerView.getChildAt(headIndex);
                    int pos = recyclerView.getChildAdapterPosition(child);
                    if (this.adapter.isRegionItem(pos)) {
                        // A head row partly below the top is measured as if it were the header's
                        // height: top 20, bottom 80, row height 60 and header height 40 give 60.
                        int adjustedBottom = child.getTop() > 0 ? (child.getBottom() + thisHeight) - child.getHeight() : child.getBottom();
                        if (adjustedBottom > distanceToThis && child.getTop() <= distanceToThis) {
                            // The current section's own head row is at the header line, so the
                            // floating copy is hidden to avoid showing it twice.
                            if (pos == stickyTopPosition) {
                                this.header.setVisibility(View.INVISIBLE);
                                return;
                            }
                            // The next head pushes the header up: a head top of 30 with a header
                            // height of 40 gives an offset of -10.
                            offset = child.getTop() - thisHeight;
                            break;
                        }
                    }
                    headIndex++;
                }
                // With no crossing head the offset stays 0, which undoes any earlier push.
                this.header.setVisibility(View.VISIBLE);
                this.header.setTranslationY(offset);
                return;
            }
        }
        this.header.setVisibility(View.INVISIBLE);
    }

    public StickyHeaderScrollListener(TextView header, RegionListAdapter adapter, Ref.IntRef lastPosition) {
        this.header = header;
        this.adapter = adapter;
        this.lastPosition = lastPosition;
    }
}
