/*
 * Handles taps on the profile tab strip. Tapping a tab other than the pager's current item moves
 * the pager there. Tapping the current item plays the tab-switch sound and highlights the tab's
 * left and right icons.
 */
package app.login.callbacks;

import android.view.View;

import app.ActivityHelper;
import app.sound.SoundEffect;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.EdgeAntialiasingImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Same tap logic as TabClickHandler, but the pager is used without a null check, so the holder must
 * already have a pager.
 */
public final class TabReselectHandler extends Lambda<Unit> implements Function2<View, Integer, Unit> {
    public final ProfileFragment holder;

    public TabReselectHandler(ProfileFragment holder) {
        super(2);
        this.holder = holder;
    }

    @Override
    public final Unit invoke(View view, Integer index) {
        int tab = index.intValue();
        // The pager is read from the holder on every tap rather than stored, so whatever pager the
        // holder has at that moment is compared and moved.
        if (this.holder.getPager$supercellId_release().getCurrentItem() != tab) {
            this.holder.getPager$supercellId_release().setCurrentItem(tab);
        } else {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().soundPlayer.play(SoundEffect.TAB_SWITCH);
            ActivityHelper.highlightTabIcons((EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_left), (EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_right), 0, 4);
        }
        return Unit.INSTANCE;
    }
}
