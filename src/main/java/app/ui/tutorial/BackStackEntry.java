/*
 * Describes the tutorial screen as a navigation entry. It supplies the nav-area, top-area and
 * tutorial fragments, the ids of its close-type buttons, an animation flag and a parcel form. Each
 * create method returns a new fragment on every call and ignores useSlide. Parcelling round-trips
 * through BackStackEntryCreator, which rebuilds the entry from one byte.
 */
package app.ui.tutorial;

import android.os.Parcel;
import android.os.Parcelable;

import app.error.AlphaTransitionFragment;
import app.error.NavEntry;
import app.error.TransitionFragment;

import com.sellerex.id.R;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Tutorial navigation entry. The first-page flag alone decides the nav buttons, sliding,
 * equality and parcel contents.
 */
public final class BackStackEntry extends NavEntry {
    /**
     * Parcel uses this creator to rebuild entries, and it reads back what writeToParcel writes.
     */
    public static final Parcelable.Creator<BackStackEntry> CREATOR = new BackStackEntryCreator();
    public final boolean isFirstPage;
    /**
     * Set once in the constructor and returned by getCloseButtonIds: only the logo id on the first
     * page, the back and close button ids on later pages.
     */
    public final Set<Integer> navIds;

    @Override
    public final AlphaTransitionFragment createNavFragment(boolean useSlide) {
        // A new nav-area fragment is made on each call, whatever useSlide is.
        return new NavAreaFragment();
    }

    @Override
    public final TransitionFragment createAreaFragment(boolean useSlide) {
        return new TopAreaFragment();
    }

    @Override
    public final TransitionFragment createTopFragment() {
        return new TutorialFragment();
    }

    public BackStackEntry(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
        this.navIds = this.isFirstPage ? SetsKt.setOf(Integer.valueOf(R.id.navAreaLogo))
                : SetsKt.setOf(new Integer[]{Integer.valueOf(R.id.back_button), Integer.valueOf(R.id.close_button)});
    }

    @Override
    public final String getFragmentTag(boolean useSlide) {
        // Returns the same tag with or without the slide transition.
        String tag = NavAreaFragment.class.toString();
        return tag;
    }

    @Override
    public final Set<Integer> getCloseButtonIds() {
        return this.navIds;
    }

    @Override
    public final int computeWidth(int width, int height, int widthSpec) {
        // Returns 0 for any arguments.
        return 0;
    }

    @Override
    public final boolean isAnimated() {
        // Only later pages slide in and out; the first page offers skip instead.
        return this.isFirstPage ^ true;
    }

    @Override
    public final int computeAreaSize(int width, int height, int value) {
        return 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance is equal at once; otherwise only another BackStackEntry with the same
        // flag matches, so navIds never affects equality.
        if (this != other) {
            if (other instanceof BackStackEntry) {
                BackStackEntry entry = (BackStackEntry) other;
                if (this.isFirstPage == entry.isFirstPage) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Gives 1 for the first page and 0 otherwise, so entries that are equal always have the
        // same hash.
        int result = this.isFirstPage ? 1 : 0;
        return result != 0 ? 1 : result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BackStackEntry(isFirstPage=");
        builder.append(this.isFirstPage);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Read back with readByte() in BackStackEntryCreator
        dest.writeByte((byte) (this.isFirstPage ? 1 : 0));
    }
}
