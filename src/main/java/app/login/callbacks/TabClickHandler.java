/*
 * Handles a tap on a tab strip, called as a two-argument function with the tapped tab view and its
 * index. When a ViewPager exists, tapping a different tab only moves the pager, and tapping the
 * current tab plays the tab-switch sound and highlights the tab's two icons. Without a pager, it
 * selects the tab through ActivityHelper, records it on the fragment and refreshes the main
 * activity's top area.
 */
package app.login.callbacks;

import android.support.v4.view.ViewPager;
import android.view.View;

import app.ActivityHelper;
import app.sound.SoundEffect;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.EdgeAntialiasingImageView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TabClickHandler extends Lambda<Unit> implements Function2<View, Integer, Unit> {
    public final TopAreaFragment fragment;
    public final List tabs;
    public final ViewPager viewPager;

    public TabClickHandler(List tabs, TopAreaFragment fragment, ViewPager viewPager) {
        super(2);
        this.tabs = tabs;
        this.fragment = fragment;
        this.viewPager = viewPager;
    }

    @Override
    public final Unit invoke(View view, Integer index) {
        int i = index.intValue();
        ViewPager pager = this.viewPager;
        if (pager != null) {
            // Example: with the pager on item 1, tapping index 1 plays the sound and highlights
            // the icons without changing page, while tapping index 2 calls setCurrentItem(2) and
            // plays nothing here.
            if (pager.getCurrentItem() != i) {
                this.viewPager.setCurrentItem(i);
            } else {
                SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.TAB_SWITCH);
                ActivityHelper.highlightTabIcons((EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_left), (EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_right), 0, 4);
            }
        } else {
            // No pager: switch tabs manually and refresh the hosting activity
            ActivityHelper.selectTab(this.fragment.getContext(), this.tabs, i, false, 8);
            SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.TAB_SWITCH);
            ActivityHelper.highlightTabIcons((EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_left), (EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_right), 0, 4);
            // This branch runs even when i is already the selected tab, so the fragment stores the
            // index again and the top area is refreshed on every tap.
            this.fragment.setSelectedTab$supercellId_release(Integer.valueOf(i));
            MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
            if (activity != null) {
                ActivityHelper.refreshTopArea(activity);
            }
        }
        return Unit.INSTANCE;
    }
}
