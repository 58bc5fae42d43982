/*
 * A vertical fast-scroll control for a RecyclerView. Dragging near the thumb edge maps the touch
 * height to an adapter position, scrolls there, and shows a bubble labelled from region list
 * items. The thumb and bubble come from an inflated layout and are looked up through a per-view id
 * cache. setRecyclerView attaches a scroll listener, a layout listener and an adapter observer,
 * each built around this view. The public static helpers let those collaborators move the thumb
 * and bubble, hide the bubble or clear the stored fade-out animator. Bubble visibility is
 * coordinated through bubbleAnimator and a delayed hide runnable posted on the view's handler.
 */
package com.sellerex.id.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ActivityHelper;
import app.error.RegionListDialogFragment.RegionListAdapter;
import app.error.RegionListDialogFragment.RegionListItem;
import app.error.RegionListDialogFragment.RegionListItem.PinnedRegionHeaderItem;
import app.error.RegionListDialogFragment.RegionListItem.PinnedRegionItem;
import app.error.RegionListDialogFragment.RegionListItem.RegionHeaderItem;
import app.error.RegionListDialogFragment.RegionListItem.RegionItem;
import app.ui.view.FastScrollDataObserver;
import app.ui.view.HideBubbleRunnable;
import app.ui.view.BubbleAnimatorListener;
import app.ui.view.LayoutChangeListener;
import app.ui.view.ScrollListener;
import app.ui.view.ThumbSyncRunnable;
import app.ui.view.IndexedAdapter;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;

/**
 * This view helps users to quickly scroll through the contents of a RecyclerView.
 */
public final class FastScroll extends LinearLayout {

    /**
     * Map from view id to the view found for it, created on first lookup and filled only by
     * findCachedViewById.
     */
    public HashMap viewCache;
    public RecyclerView recyclerView;
    /**
     * Fade-out animator started by hideBubble. While it is non-null, setRecyclerViewPosition won't
     * start another fade-out. clearBubbleAnimator resets it to null.
     */
    public ObjectAnimator bubbleAnimator;

    /**
     * Each collaborator is created once per view and holds a reference to it. The same instances
     * can then be removed from one RecyclerView and added to the next in setRecyclerView.
     */
    public final ScrollListener scrollListener = new ScrollListener(this);
    public final LayoutChangeListener layoutChangeListener = new LayoutChangeListener(this);
    public final FastScrollDataObserver adapterObserver = new FastScrollDataObserver(this);
    public final Runnable hideBubbleRunnable = new HideBubbleRunnable(this);

    public FastScroll(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4);
    }

    public FastScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are laid out horizontally, and clipping is off so children may draw outside
        // their own bounds.
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        // The inflated layout supplies the thumb, bubble, bubble tail and bubble text views that
        // are later looked up by their fastscroll ids.
        LayoutInflater.from(context).inflate(R.layout.fastscroll, this);
    }

    /**
     * Looks an id up once and then serves the view from viewCache. A null result is stored but
     * reads back as a miss, so an id not present is searched for again on every call.
     */
    public final View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    // Default-argument constructor: always uses a default style attribute of 0.
    private FastScroll(Context context, AttributeSet attributeSet, int defStyleAttr, int mask) {
        this(context, attributeSet, 0);
    }

    private void hideBubble() {
        // Fades the bubble's alpha from 1 to 0 over 100 ms. The animator is kept in bubbleAnimator
        // so that a running fade can be cancelled when dragging resumes.
        ObjectAnimator duration = ObjectAnimator.ofFloat((FrameLayout) findCachedViewById(R.id.fastscroll_bubble), View.ALPHA, new float[]{1.0f, 0.0f}).setDuration(100);
        duration.addListener(new BubbleAnimatorListener(this));
        duration.start();
        this.bubbleAnimator = duration;
    }

    /**
     * Places the thumb and bubble for an offset f, read as a point along this view's height.
     */
    private final void setScrollPosition(float f) {
        // Fraction of the height: with a height of 1000 and f of 500, it is 0.5.
        float height = f / ((float) getHeight());
        ImageView fastscroll_thumb = (ImageView) findCachedViewById(R.id.fastscroll_thumb);
        int height2 = fastscroll_thumb.getHeight();
        FrameLayout fastscroll_bubble = (FrameLayout) findCachedViewById(R.id.fastscroll_bubble);
        int height3 = fastscroll_bubble.getHeight();
        ImageView fastscroll_bubble_tail = (ImageView) findCachedViewById(R.id.fastscroll_bubble_tail);
        // d ends up as the vertical centre of the bubble tail, its Y plus half its height. With
        // tail Y 20 and tail height 40, d is 40.
        double d = (double) fastscroll_bubble_tail.getY();
        fastscroll_bubble_tail = (ImageView) findCachedViewById(R.id.fastscroll_bubble_tail);
        d += ((double) fastscroll_bubble_tail.getHeight()) * 0.5d;
        fastscroll_thumb = (ImageView) findCachedViewById(R.id.fastscroll_thumb);
        // The thumb top travels over height minus thumb height. With height 1000, thumb 100 and
        // fraction 0.5, thumbY is 450. The clamp keeps it within 0..900 when f lies outside the
        // view.
        int thumbY = (int) ((getHeight() - height2) * height);
        int maxThumbY = getHeight() - height2;
        if (thumbY < 0) {
            thumbY = 0;
        } else if (thumbY > maxThumbY) {
            thumbY = maxThumbY;
        }
        fastscroll_thumb.setY((float) thumbY);
        FrameLayout fastscroll_bubble2 = (FrameLayout) findCachedViewById(R.id.fastscroll_bubble);
        ImageView fastscroll_thumb2 = (ImageView) findCachedViewById(R.id.fastscroll_thumb);
        double y = (double) fastscroll_thumb2.getY();
        double d2 = (double) height2;
        // Align the middle of the bubble tail with the middle of the thumb.
        int bubbleY = (int) (d2 * 0.5d + y - d);
        // Continuing the example, bubbleY is 50 + 450 - 40 = 460, then clamped so that the whole
        // bubble stays inside the view.
        int maxBubbleY = getHeight() - height3;
        if (bubbleY < 0) {
            bubbleY = 0;
        } else if (bubbleY > maxBubbleY) {
            bubbleY = maxBubbleY;
        }
        fastscroll_bubble2.setY((float) bubbleY);
    }

    /**
     * Maps a touch Y to an adapter position, scrolls the RecyclerView there and updates the bubble
     * text. It does nothing when there is no RecyclerView or the adapter has no items.
     */
    private final void setRecyclerViewPosition(float f) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            int itemCount = adapter.getItemCount();
            if (itemCount != 0) {
                float height;
                ImageView fastscroll_thumb = (ImageView) findCachedViewById(R.id.fastscroll_thumb);
                int height2 = fastscroll_thumb.getHeight() / 2;
                // The thumb's half height at each end is dead space: touches there map to the
                // first or last item, and the range between maps linearly over height minus thumb
                // height. With height 1000, thumb 100 and f 550, the fraction is (550 - 50) / 900
                // ≈ 0.556.
                if (f <= ((float) height2)) {
                    height = 0.0f;
                } else if (f >= ((float) getHeight()) - ((float) height2)) {
                    height = 1.0f;
                } else {
                    float height3 = (float) getHeight();
                    ImageView fastscroll_thumb2 = (ImageView) findCachedViewById(R.id.fastscroll_thumb);
                    height = (f - ((float) height2)) / (height3 - ((float) fastscroll_thumb2.getHeight()));
                }
                int i = itemCount - 1;
                // With 20 items that fraction gives position 11. A fraction of 1.0 gives 20, which
                // the clamp turns into the last index, 19.
                itemCount = (int) (((float) itemCount) * height);
                itemCount = itemCount < 0 ? 0 : itemCount > i ? i : itemCount;
                recyclerView.scrollToPosition(itemCount);
                String text = null;
                // An indexed adapter is treated as a RegionListAdapter. Headers and regions supply
                // bubble text, pinned items supply none, and any other item type throws. Pinned
                // items are checked first because they extend the header and region items.
                IndexedAdapter indexedAdapter = getIndexedAdapter();
                if (indexedAdapter != null) {
                    // The adapter position is used directly as an index into the filtered items,
                    // so the filtered list must match what the RecyclerView shows.
                    RegionListItem item = (RegionListItem) ((RegionListAdapter) indexedAdapter).getFilteredItems().get(itemCount);
                    if (item instanceof PinnedRegionHeaderItem || item instanceof PinnedRegionItem) {
                        text = null;
                    } else if (item instanceof RegionHeaderItem) {
                        text = ((RegionHeaderItem) item).getTitle();
                    } else if (item instanceof RegionItem) {
                        text = ((RegionItem) item).getRegion().getName();
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                if (text != null) {
                    FrameLayout fastscroll_bubble = (FrameLayout) findCachedViewById(R.id.fastscroll_bubble);
                    // Any running fade-out and any pending delayed hide are cancelled so they
                    // can't hide the bubble again mid-drag; a cancelled fade-out leaves it
                    // INVISIBLE (4), and it fades in again.
                    if (this.bubbleAnimator != null) {
                        ObjectAnimator objectAnimator = this.bubbleAnimator;
                        if (objectAnimator != null) {
                            objectAnimator.cancel();
                        }
                    }
                    getHandler().removeCallbacks(this.hideBubbleRunnable);
                    // Only a hidden bubble is faded in; a bubble that is already visible just has
                    // its text replaced.
                    if (fastscroll_bubble.getVisibility() == View.INVISIBLE) {
                        if (getIndexedAdapter() != null) {
                            ObjectAnimator start = ObjectAnimator.ofFloat((FrameLayout) findCachedViewById(R.id.fastscroll_bubble), View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(100);
                            FrameLayout fastscroll_bubble2 = (FrameLayout) findCachedViewById(R.id.fastscroll_bubble);
                            fastscroll_bubble2.setVisibility(View.VISIBLE);
                            start.start();
                        }
                    }
                    TextView fastscroll_bubble_button = (TextView) findCachedViewById(R.id.fastscroll_bubble_button);
                    fastscroll_bubble_button.setText(text);
                } else if (this.bubbleAnimator == null) {
                    hideBubble();
                }
            }
        }
    }

    /**
     * Returns the current adapter only when it implements IndexedAdapter. It returns null when
     * there is no RecyclerView, no adapter, or another adapter type, which turns off the bubble
     * text.
     */
    private final IndexedAdapter getIndexedAdapter() {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.Adapter adapter;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        } else {
            adapter = null;
        }
        return (IndexedAdapter) (!(adapter instanceof IndexedAdapter) ? null : adapter);
    }

    /**
     * Detaches the scroll listener, layout listener and data observer from the previous
     * RecyclerView before switching. The observer is registered only on the adapter present at
     * this call.
     */
    public final void setRecyclerView(RecyclerView recyclerView) {
        // Removing from the old view before adding to the new one also keeps listeners from being
        // registered twice when the same RecyclerView is set again. Passing null only detaches.
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.removeOnScrollListener(this.scrollListener);
            recyclerView2.removeOnLayoutChangeListener(this.layoutChangeListener);
        }
        recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            RecyclerView.Adapter adapter = recyclerView2.getAdapter();
            if (adapter != null) {
                adapter.unregisterAdapterDataObserver(this.adapterObserver);
            }
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(this.scrollListener);
        }
        if (recyclerView != null) {
            RecyclerView.Adapter adapter2 = recyclerView.getAdapter();
            if (adapter2 != null) {
                adapter2.registerAdapterDataObserver(this.adapterObserver);
            }
        }
        if (recyclerView != null) {
            recyclerView.addOnLayoutChangeListener(this.layoutChangeListener);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean onTouchEvent;
        // Raw action codes: 0 is down, 1 up, 2 move and 3 cancel.
        switch (motionEvent.getAction()) {
            case 1:
            case 3:
                // On release or cancel, the thumb is deselected and the bubble hide runs 100 ms
                // later. setRecyclerViewPosition removes this pending hide when it shows text
                // again.
                ImageView fastscroll_thumb = (ImageView) findCachedViewById(R.id.fastscroll_thumb);
                fastscroll_thumb.setSelected(false);
                getHandler().postDelayed(this.hideBubbleRunnable, 100);
                onTouchEvent = true;
                break;
            case 0:
                // Only start dragging when the touch is on the thumb side (right in LTR, left in RTL).
                if (!(ViewCompat.getLayoutDirection(this) == 1) && motionEvent.getX() >= ((float) (getWidth() - ActivityHelper.dpToPx(40))) || ViewCompat.getLayoutDirection(this) == 1 && motionEvent.getX() <= ((float) ActivityHelper.dpToPx(40))) {
                    ImageView fastscroll_thumb2 = (ImageView) findCachedViewById(R.id.fastscroll_thumb);
                    fastscroll_thumb2.setSelected(true);
                    // Keeps this layout and its ancestors from intercepting the rest of the
                    // gesture.
                    requestDisallowInterceptTouchEvent(true);
                    onTouchEvent = true;
                } else {
                    // Outside the 40 dp strip the default handling applies. If that returns false,
                    // Android sends no further events of this gesture here, so the move branch
                    // doesn't run for it.
                    onTouchEvent = super.onTouchEvent(motionEvent);
                }
                break;
            case 2:
                // Each move repositions the list from the raw Y, measured from this view's top.
                setRecyclerViewPosition(motionEvent.getY());
                onTouchEvent = true;
                break;
            default:
                onTouchEvent = super.onTouchEvent(motionEvent);
                break;
        }
        return onTouchEvent;
    }

    /**
     * The animator argument is ignored. Clearing the field lets setRecyclerViewPosition start a
     * new fade-out later.
     */
    public static final void clearBubbleAnimator(FastScroll fastScroll, ObjectAnimator animator) {
        fastScroll.bubbleAnimator = null;
    }

    /**
     * These static entry points let other classes reach the private positioning and hiding
     * methods.
     */
    public static final void dispatchScrollPosition(FastScroll fastScroll, float f) {
        fastScroll.setScrollPosition(f);
    }

    public static final void hideBubble(FastScroll fastScroll) {
        fastScroll.hideBubble();
    }

    public static final void updateThumbPosition(FastScroll fastScroll) {
        RecyclerView recyclerView = fastScroll.recyclerView;
        if (recyclerView != null) {
            ImageView fastscroll_thumb = (ImageView) fastScroll.findCachedViewById(R.id.fastscroll_thumb);
            // Posted on the thumb, so the sync runs later from its message queue rather than
            // inside the caller. Nothing is posted when no RecyclerView is set.
            fastscroll_thumb.post(new ThumbSyncRunnable(recyclerView, fastScroll));
        }
    }
}
