/*
 * Keeps tab selection in step with a ViewPager. The listener records each scroll state in
 * scrollState and reads it when onPageSelected fires, so the effect of a selection depends on the
 * last state reported.
 */
package app.login.callbacks;

import android.content.Context;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

import app.ActivityHelper;
import app.sound.SoundEffect;

import com.sellerex.id.SupercellId;

import java.util.List;

public final class TabPageChangeListener extends SimpleOnPageChangeListener {
    public int scrollState;
    public final Context context;
    public final List tabs;

    public TabPageChangeListener(Context context, List tabs) {
        super();
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.scrollState = state;
    }

    @Override
    public final void onPageSelected(int position) {
        // State 2 is the settling state
        if (this.scrollState == 2) {
            // A page selected while settling gets the tab-switch sound and true for selectTab.
            SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.TAB_SWITCH);
            ActivityHelper.selectTab(this.context, this.tabs, position, true);
            return;
        }
        // In any other state, such as 0 or 1, there is no sound and false is passed.
        ActivityHelper.selectTab(this.context, this.tabs, position, false);
    }
}
