/*
 * Back stack entry for the FAQ screen. It tells the main activity which fragments to build for the
 * top, nav and content areas, what tags identify them, and how to size the area. The entry's only
 * state is showProfile, which picks the profile variant of the authentication top area and of the
 * layout math. That flag is all that equals, hashCode and the parcel round trip carry, so two
 * entries with the same flag are interchangeable.
 */
package app.faq.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.ActivityHelper;
import app.error.AlphaTransitionFragment;
import app.error.NavAreaFragment;
import app.error.NavEntry;
import app.error.TransitionFragment;
import app.login.callbacks.ProfileLayoutSpec;

import com.sellerex.id.R;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.math.MathKt;

public final class BackStackEntry extends NavEntry {
    public static final Parcelable.Creator<BackStackEntry> CREATOR = new BackStackEntryCreator();
    public final Set<Integer> buttonIds;
    public final boolean showProfile;
    public final boolean skippable;

    @Override
    public final TransitionFragment createAreaFragment(boolean createAuthenticationArea) {
        // With createAuthenticationArea true, showProfile picks between the two authentication top
        // areas; with false, the FAQ's own top area is used whatever the flag.
        return createAuthenticationArea
                ? showProfile
                ? new app.login.callbacks.TopAreaFragment()
                : new app.auth.TopAreaFragment()
                : new FaqTopAreaFragment();
    }

    @Override
    public final TransitionFragment createTopFragment() {
        return new FaqFragment();
    }

    @Override
    public final AlphaTransitionFragment createNavFragment(boolean createAuthenticationArea) {
        return createAuthenticationArea
                ? new NavAreaFragment()
                : new FaqNavAreaFragment();
    }

    @Override
    public final String getFragmentTag(boolean authenticationArea) {
        if (authenticationArea) {
            // Class.toString() yields "class " plus the full name, so the tag always matches the
            // fragment type createNavFragment builds for the same flag.
            String tag = NavAreaFragment.class.toString();
            return tag;
        } else {
            String tag = FaqNavAreaFragment.class.toString();
            return tag;
        }
    }

    @Override
    public final String describeTopArea(boolean authenticationArea) {
        if (authenticationArea) {
            // Mirrors the choice in createAreaFragment so the tag names the class that was
            // actually built.
            String tag = (showProfile ? app.login.callbacks.TopAreaFragment.class : app.auth.TopAreaFragment.class).toString();
            return tag;
        } else {
            String tag = FaqTopAreaFragment.class.toString();
            return tag;
        }
    }

    @Override
    public final Set<Integer> getCloseButtonIds() {
        // Always {back_button, close_button}, set in the constructor.
        return this.buttonIds;
    }

    @Override
    public final boolean isAnimated() {
        // Always true, because the constructor sets skippable and nothing changes it.
        return this.skippable;
    }

    @Override
    public final int computeWidth(int availableWidth, int marginStart, int marginEnd) {
        // The result is marginStart plus 150 dp rounded to pixels; availableWidth and marginEnd do
        // not affect it.
        return marginStart + MathKt.roundToInt(ActivityHelper.dpToPx(150));
    }

    @Override
    public final int computeAreaSize(int width, int marginStart, int marginEnd) {
        // The profile variant defers to ProfileLayoutSpec; otherwise the shared NavEntry
        // calculator supplies the value.
        return showProfile
                ? ProfileLayoutSpec.sizer.computeAreaSize(width, marginStart, marginEnd)
                : NavEntry.calculator.computeAreaOffset(width, marginStart, marginEnd);
    }

    @Override
    public final int computeTopOffset(int areaSize, int marginStart, int marginEnd) {
        // No offset without the profile area.
        return showProfile
                ? ProfileLayoutSpec.sizer.computeTopOffset(areaSize, marginStart, marginEnd)
                : 0;
    }

    @Override
    public final boolean isBackEnabled(boolean isKeyboardAnimating) {
        // True only when the argument is true and showProfile is false; a profile entry always
        // answers false.
        return isKeyboardAnimating && !this.showProfile;
    }

    public BackStackEntry(boolean showProfile) {
        this.showProfile = showProfile;
        this.buttonIds = SetsKt.setOf(R.id.back_button, R.id.close_button);
        this.skippable = true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BackStackEntry) {
                BackStackEntry entry = (BackStackEntry) other;
                // Equality depends on showProfile alone; buttonIds and skippable are the same in
                // every instance.
                if (this.showProfile == entry.showProfile) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int value = this.showProfile ? 1 : 0;
        // Gives 1 for true and 0 for false, consistent with equals.
        return (value != 0 ? 1 : value);
    }

    @Override
    public final String toString() {
        return "BackStackEntry(showProfile=" + this.showProfile + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        // Written as a single byte so that BackStackEntryCreator can read it back with readByte().
        dest.writeByte((byte) (this.showProfile ? 1 : 0));
    }
}
