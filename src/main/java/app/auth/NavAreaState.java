package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import app.error.AlphaTransitionFragment;
import app.error.NavEntry;
import app.error.TransitionFragment;

/**
 * Back stack entry for the authentication screen. None of its state is written to a parcel.
 */
public final class NavAreaState extends NavEntry {
    public static final Parcelable.Creator<NavAreaState> CREATOR = new NavAreaStateCreator();
    public static final LayoutMath layoutCalculator = new LayoutMath(null);
    public boolean collapsed;
    /**
     * isActive returns this value, and it is always true.
     */
    public final boolean navEnabled = true;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so collapsed comes back false after restore.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    @Override
    public String describeTopArea(boolean z) {
        String cls = TopAreaFragment.class.toString();
        return cls;
    }

    @Override
    public String getFragmentTag(boolean z) {
        // The tag follows the same flag as createNavFragment, so each tag matches the fragment
        // class created.
        String cls;
        if (z) {
            cls = app.error.NavAreaFragment.class.toString();
        } else {
            cls = NavAreaFragment.class.toString();
        }
        return cls;
    }

    @Override
    public AlphaTransitionFragment createNavFragment(boolean z) {
        return z ? new app.error.NavAreaFragment() : new NavAreaFragment();
    }

    @Override
    public TransitionFragment createAreaFragment(boolean z) {
        return new TopAreaFragment();
    }

    @Override
    public TransitionFragment createTopFragment() {
        return new AuthenticationFragment();
    }

    @Override
    public boolean isBackEnabled(boolean z) {
        return true;
    }

    @Override
    public boolean isActive() {
        return this.navEnabled;
    }

    @Override
    public int computeWidth(int i, int i2, int i3) {
        // Arguments are passed in the same order: total, start, end.
        return layoutCalculator.computeOffset(i, i2, i3);
    }

    @Override
    public boolean isAnimated() {
        return this.collapsed;
    }
}
