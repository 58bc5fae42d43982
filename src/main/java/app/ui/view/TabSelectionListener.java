/*
 * Reacts to tab changes in a flat tab layout. Selecting a tab plays the tab-switch sound, restyles
 * it as selected and animates its icon; unselecting only restyles it as unselected; reselecting
 * plays the sound and animates the icon without restyling. The icon animation needs the tab's
 * custom view and finds the tab_icon child inside it.
 */
package app.ui.view;

import android.animation.Animator;
import android.support.design.widget.TabLayout;
import android.view.View;

import app.ActivityHelper;
import app.sound.SoundEffect;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.EdgeAntialiasingImageView;
import com.sellerex.id.view.FlatTabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final FlatTabLayout tabLayout;
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The sound plays before the null check, so it sounds even when tab is null.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.TAB_SWITCH);

        if (tab != null) {
            FlatTabLayout.applyTabStyle(tabLayout, tab, true);
        }
        if (tab != null) {
            View view = tab.getCustomView();
            // A tab without a custom view is still styled but gets no icon animation.
            if (view != null) {
                EdgeAntialiasingImageView tab_icon = (EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon);
                Animator animator = ActivityHelper.createIconAnimator(tab_icon, 6);
                // The icon animation starts 20 milliseconds after start is called.
                animator.setStartDelay(20L);
                animator.start();
            }
        }
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            FlatTabLayout.applyTabStyle(tabLayout, tab, false);
        }
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.TAB_SWITCH);

        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                EdgeAntialiasingImageView tab_icon = (EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon);
                Animator animator = ActivityHelper.createIconAnimator(tab_icon, 6);
                animator.setStartDelay(20L);
                animator.start();
            }
        }
    }

    public TabSelectionListener(FlatTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
}
