/*
 * Hosts the e-mail and phone registration tabs in a pager with a tab bar. onActivityCreated builds
 * the adapter over the child fragment manager and links the tab bar, whose keys come from
 * position-mapping functions in the adapter's order. Views come from a per-id cache that is
 * emptied on view destruction, and visibility changes reach the ViewCacheFragment children.
 */
package app.register.contact;

import android.text.Spanned;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.RtlViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.error.ViewCacheFragment;
import app.util.LinkSpanner;

import com.sellerex.id.R;

import com.sellerex.id.view.FlatTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RegisterContactDetailsFragment extends BaseRegisterFragment {
  /**
   * Read by OkButtonClickListener to decide whether to log its both-tabs event.
   */
  public boolean bothTabsFilled;
  /**
   * Shared by the terms and privacy link callbacks.
   */
  public static final UrlSpanFormatter urlSpanFormatter = new UrlSpanFormatter(null);
  public boolean isSubmitted;
  public HashMap viewCache;

  /**
   * Returns the cached view for an id, or finds it under the root view and caches it. With no root
   * it returns null and caches nothing. A null result is stored, but it reads back as null, so
   * that id is searched again on the next call.
   */
  public final View findViewById(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if(view == null) {
      View root = this.getView();
      if(root == null) {
        return null;
      }

      view = root.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  public final NestedScrollView getScrollView() {
    return (NestedScrollView)this.findViewById(R.id.registerEnterContactDetailsScrollView);
  }

  @Override
  public final void clearViews() {
    HashMap cache = this.viewCache;
    if(cache != null) {
      cache.clear();
    }

  }

  @Override
  public final void notifyChildFragments() {
    // Collects the ViewCacheFragment children first, then notifies each one in the order the child
    // manager lists them; other child fragments are ignored.
    FragmentManager childFragmentManager = this.getChildFragmentManager();
    Iterable fragments = childFragmentManager.getFragments();
    ArrayList cacheFragments = new ArrayList();
    Iterator iterator = fragments.iterator();

    while(iterator.hasNext()) {
      Fragment fragment = (Fragment)iterator.next();
      if(fragment instanceof ViewCacheFragment) {
        cacheFragments.add(fragment);
      }
    }

    iterator = cacheFragments.iterator();

    while(iterator.hasNext()) {
      ((ViewCacheFragment)iterator.next()).onParentNotification();
    }

  }

  /**
   * The tabs count as visible only while this page is, so they re-check when its hint changes.
   */
  @Override
  public final void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The pager sets the hint before the page is attached; it has no child tabs yet then.
    if(this.isAdded()) {
      notifyChildFragments();
    }
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    RtlViewPager pager = (RtlViewPager)this.findViewById(R.id.tabPager);
    FragmentManager childFragmentManager = this.getChildFragmentManager();
    // Using the child fragment manager makes the tabs nested fragments of this page.
    pager.setAdapter(new ContactPagerAdapter(childFragmentManager));
    FlatTabLayout tabBar = (FlatTabLayout)this.findViewById(R.id.tabBarView);
    if(tabBar != null) {
      // Each key function maps 0 to e-mail and 1 to phone, matching tabFactories, and all three
      // are set before the bar is linked to the pager.
      tabBar.setGetTitleKey(TabTitleKeyFunction.INSTANCE);
      tabBar.setGetIconKey(IconKeyFunction.INSTANCE);
      tabBar.setGetIconDisabledKey(IconDisabledKeyFunction.INSTANCE);
      tabBar.setupWithViewPager((RtlViewPager)this.findViewById(R.id.tabPager), false);
    }

  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_register_enter_contact_details_page, container, false);
  }

  @Override
  public final void onDestroyView() {
    // Clearing the cache drops the destroyed views, so a recreated view never gets stale entries.
    super.onDestroyView();
    HashMap cache = this.viewCache;
    if(cache != null) {
      cache.clear();
    }

  }

  public static final class UrlSpanFormatter {
    public UrlSpanFormatter(DefaultConstructorMarker marker) {
    }

    /**
     * Applies a URLSpan for url through LinkSpanner, and falls back to the plain text if that
     * returns null.
     */
    public final CharSequence formatUrlText(CharSequence text, String url) {
      // 33 = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      CharSequence spanned = LinkSpanner.applySpan(text, null, new URLSpan(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      if(spanned == null) {
        spanned = text;
      }

      return spanned;
    }
  }

  public static final class ContactPagerAdapter extends FragmentPagerAdapter {
    /**
     * Position 0 is the e-mail tab and position 1 the phone tab, the same order the tab bar's key
     * functions use.
     */
    public final Function0[] tabFactories = new Function0[]{EmailTabFactory.INSTANCE, PhoneTabFactory.INSTANCE};

    @Override
    public final int getCount() {
      return this.tabFactories.length;
    }

    @Override
    public final Fragment getItem(int position) {
      // FragmentPagerAdapter calls this only when it holds no fragment for the position, so each
      // call builds a new tab. A position outside 0..1 throws ArrayIndexOutOfBoundsException.
      return (Fragment)this.tabFactories[position].invoke();
    }

    public ContactPagerAdapter(FragmentManager fm) {
      super(fm);
    }
  }
}
