/*
 * Navigation entry for the saved-account selector. It supplies ProfileSelectorTopArea as the area
 * fragment and ProfileSelectorFragment as the top fragment, always allows back, and writes no data
 * when parceled.
 */
package app.ui.profile;

import android.os.Parcel;

import app.error.NavEntry;
import app.error.TransitionFragment;

public final class ProfileSelectorTab extends NavEntry {
    public static final app.ui.profile.Creator CREATOR = new app.ui.profile.Creator(null);
    public boolean enabled;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    public final TransitionFragment createAreaFragment(boolean useSlide) {
        return new ProfileSelectorTopArea();
    }

    @Override
    public final TransitionFragment createTopFragment() {
        return new ProfileSelectorFragment();
    }

    @Override
    public final int computeWidth(int size, int start, int end) {
        // Returns a third of size regardless of start and end; for example, 1080 gives 360.
        return size / 3;
    }

    @Override
    public final boolean isAnimated() {
        return this.enabled;
    }

    @Override
    public final boolean isBackEnabled(boolean useSlide) {
        return true;
    }
}
