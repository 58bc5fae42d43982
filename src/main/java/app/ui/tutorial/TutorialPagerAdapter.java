/*
 * Adapter for the tutorial content pager: a cover page and then three content pages, each made by
 * its provider when a position is requested. TutorialFragment also uses its count to set the image
 * pager's offscreen limit.
 */
package app.ui.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kotlin.jvm.functions.Function0;

public final class TutorialPagerAdapter extends FragmentPagerAdapter {
    public final Function0[] pageProviders;

    @Override
    public final int getCount() {
        return this.pageProviders.length;
    }

    @Override
    public final Fragment getItem(int position) {
        // Providers return Object; the cast fails at once if one gives back something other than a
        // BasePageFragment.
        return (BasePageFragment) this.pageProviders[position].invoke();
    }

    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm);

        Function0[] providers = new Function0[]{CoverPageProvider.INSTANCE, ContentPage1Provider.INSTANCE, ContentPage2Provider.INSTANCE, ContentPage3Provider.INSTANCE};
        pageProviders = providers;
    }
}
