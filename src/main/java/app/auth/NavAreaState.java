/*
 * Back-stack entry for the authentication screen: it creates the top-area, navigation and main
 * fragments and supplies the matching tags. The navigation fragment and its tag depend on
 * useSlide. Nothing is written to the parcel, so a restored instance is a fresh default one with
 * collapsed false. Width is computed by a shared LayoutMath.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import app.error.AlphaTransitionFragment;
import app.error.NavEntry;
import app.error.TransitionFragment;

public final class NavAreaState extends NavEntry {
    /**
     * Rebuilds a default instance, matching writeToParcel writing nothing.
     */
    public static final Parcelable.Creator<NavAreaState> CREATOR = new NavAreaStateCreator();
    public static final LayoutMath layoutCalculator = new LayoutMath(null);
    /**
     * Reported by isAnimated; it starts false and nothing here sets it.
     */
    public boolean collapsed;
    public final boolean navEnabled = true;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    @Override
    public String describeTopArea(boolean useSlide) {
        String cls = TopAreaFragment.class.toString();
        return cls;
    }

    @Override
    public String getFragmentTag(boolean useSlide) {
        String cls;
        // The tag must name the same class that createNavFragment builds for the same useSlide
        // value, the app.error variant when true.
        if (useSlide) {
            cls = app.error.NavAreaFragment.class.toString();
        } else {
            cls = NavAreaFragment.class.toString();
        }
        return cls;
    }

    @Override
    public AlphaTransitionFragment createNavFragment(boolean useSlide) {
        return useSlide ? new app.error.NavAreaFragment() : new NavAreaFragment();
    }

    @Override
    public TransitionFragment createAreaFragment(boolean useSlide) {
        return new TopAreaFragment();
    }

    @Override
    public TransitionFragment createTopFragment() {
        return new AuthenticationFragment();
    }

    @Override
    public boolean isBackEnabled(boolean useSlide) {
        return true;
    }

    @Override
    public boolean isActive() {
        return this.navEnabled;
    }

    @Override
    public int computeWidth(int size, int start, int end) {
        // At density 1, size 1000 with start 100 and end 100 leaves 800; 800 minus 240 is 560,
        // which exceeds two thirds (533), so the result is 100 + 533 = 633.
        return layoutCalculator.computeOffset(size, start, end);
    }

    @Override
    public boolean isAnimated() {
        return this.collapsed;
    }
}
