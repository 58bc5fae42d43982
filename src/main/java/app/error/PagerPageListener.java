/*
 * Links the flow pager to its top area and its pages: scroll offsets drive the top area's
 * progress, and a newly selected page is told through the adapter's weak page references.
 */
package app.error;

import android.support.v4.view.ViewPager;

import java.lang.ref.WeakReference;

public final class PagerPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final FlowFragment fragment;
    public final FlowPagerAdapter adapter;

    public PagerPageListener(FlowFragment fragment, FlowPagerAdapter adapter) {
        super();
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    final public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        FlowTopAreaFragment topArea = FlowFragment.getTopArea(this.fragment);
        if (topArea != null) {
            // Position plus offset gives a continuous page index: page 1 swiped 40 percent toward
            // page 2 gives 1.4.
            topArea.setProgress(position + positionOffset);
        }
    }

    @Override
    final public void onPageSelected(int position) {
        // A missing or cleared reference leaves the selection unreported.
        WeakReference<ViewCacheFragment> weakReference = this.adapter.getPageRefs().get(position);
        ViewCacheFragment pageFragment = null;
        if (weakReference != null) {
            pageFragment = weakReference.get();
        }
        if (pageFragment != null) {
            pageFragment.onPageSelected();
        }
    }
}
