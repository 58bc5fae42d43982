/*
 * Feeds the image pager with four image pages, one per provider, in the same order as the four
 * content pages. Each getItem call invokes a provider to make a new fragment.
 */
package app.ui.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kotlin.jvm.functions.Function0;

public final class ImagePagerAdapter extends FragmentPagerAdapter {
    public final Function0[] pageImageProviders;

    @Override
    public final int getCount() {
        return this.pageImageProviders.length;
    }

    @Override
    public final Fragment getItem(int position) {
        // Position must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
        return (Fragment) this.pageImageProviders[position].invoke();
    }

    public ImagePagerAdapter(FragmentManager fm) {
        super(fm);
        Function0[] providers = new Function0[]{TutorialImage1Provider.INSTANCE, TutorialImage2Provider.INSTANCE, TutorialImage3Provider.INSTANCE, TutorialImage4Provider.INSTANCE};
        this.pageImageProviders = providers;
    }
}
