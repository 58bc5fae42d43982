/*
 * Main tutorial screen. onViewCreated first shows and wires the toolbar controls for the first
 * page or for later pages. It then attaches a TutorialPagerAdapter to the content pager, links the
 * TabLayout indicator and registers an ImagePagerScrollListener. Last, the image pager gets its
 * own adapter. The scroll listener finds the image pager through this fragment's view cache, which
 * onDestroyView empties along with the view.
 */
package app.ui.tutorial;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.FlowPager;
import android.support.v4.view.RtlViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.ActivityHelper;
import app.error.TransitionFragment;

import com.sellerex.id.R;

import java.util.HashMap;

public final class TutorialFragment extends TransitionFragment {
    public HashMap viewCache;

    /**
     * Returns null before the view exists; otherwise the view is looked up once and cached by id,
     * and a missing id is searched again next time.
     */
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap cache = this.viewCache;
        Integer key = Integer.valueOf(id);
        View view = (View) cache.get(key);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            cache.put(key, view);
        }

        return view;
    }

    @Override
    public final void clearViews() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First page: logo and skip button; later pages: back button and the end logo.
        // ActivityHelper.isFirstPage makes the choice.
        if (ActivityHelper.isFirstPage(this)) {
            ImageView logo = (ImageView) this.findCachedView(R.id.contentToolbarLogo);
            if (logo != null) {
                logo.setVisibility(View.VISIBLE);
            }

            Button skipButton = (Button) this.findCachedView(R.id.contentSkipButton);
            if (skipButton != null) {
                skipButton.setVisibility(View.VISIBLE);
            }

            skipButton = (Button) this.findCachedView(R.id.contentSkipButton);
            if (skipButton != null) {
                skipButton.setOnClickListener(new SkipClickListener(this));
            }
        } else {
            ImageButton backButton = (ImageButton) this.findCachedView(R.id.contentBackButton);
            if (backButton != null) {
                backButton.setVisibility(View.VISIBLE);
            }

            backButton = (ImageButton) this.findCachedView(R.id.contentBackButton);
            if (backButton != null) {
                backButton.setOnClickListener(new BackClickListener(this));
            }

            ImageView logoEnd = (ImageView) this.findCachedView(R.id.contentToolbarLogoEnd);
            if (logoEnd != null) {
                logoEnd.setVisibility(View.VISIBLE);
            }
        }

        // Child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(this.getChildFragmentManager());
        RtlViewPager pager = (RtlViewPager) this.findCachedView(R.id.pager);
        // The layout must contain the pager and the indicator, since both are used here without a
        // null check.
        pager.setAdapter(pagerAdapter);
        TabLayout indicator = (TabLayout) this.findCachedView(R.id.indicator);
        // true lets the indicator rebuild its tabs when the pager's adapter changes.
        indicator.setupWithViewPager((RtlViewPager) this.findCachedView(R.id.pager), true);
        RtlViewPager contentPager = (RtlViewPager) this.findCachedView(R.id.pager);
        if (contentPager != null) {
            // The listener moves the image pager on every content scroll; it reads the image pager
            // by id on each callback.
            contentPager.addOnPageChangeListener(new ImagePagerScrollListener(this));
        }

        FlowPager imagePager = (FlowPager) this.findCachedView(R.id.imagePager);
        if (imagePager != null) {
            // Example: four content pages give a limit of 3, so all four image pages can stay
            // attached as children for the scroll listener to scale by index; the max keeps the
            // limit at least 1.
            imagePager.setOffscreenPageLimit(Math.max(1, pagerAdapter.getCount() - 1));
        }

        imagePager = (FlowPager) this.findCachedView(R.id.imagePager);
        if (imagePager != null) {
            // Uses the same child fragment manager as the content pager adapter.
            imagePager.setAdapter(new ImagePagerAdapter(this.getChildFragmentManager()));
        }
    }
}
