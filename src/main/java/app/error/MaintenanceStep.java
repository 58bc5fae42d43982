/*
 * Navigation entry for maintenance mode. It supplies MaintenanceFragment as the top fragment and
 * TopAreaFragment as the area fragment, always allows back navigation, and sizes its area from the
 * container width. It writes no fields to a parcel, so a restored step starts with shown false.
 */
package app.error;

import android.os.Parcel;

import app.ActivityHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

public final class MaintenanceStep extends NavEntry {
    public boolean shown;
    public static final MaintenanceStepCreator CREATOR;

    @Override
    public int computeWidth(int width, int leftoverLeft, int leftoverRight) {
        int aspectWidth = 410;
        // If dpToPx gives 820 and 140, a width of 1200 with no leftovers leaves 380 px. That lies
        // between 140 and the third of 400, so 380 is returned.
        float containerWidth = (float)(width - leftoverLeft - leftoverRight);
        float remaining = containerWidth - (float)ActivityHelper.dpToPx(aspectWidth);
        float minimum = (float)ActivityHelper.dpToPx(70);
        float maximum = containerWidth / 3.0F;
        // The area is at least 70dp and at most a third of the container
        float areaSize;
        if (remaining < minimum) {
            areaSize = minimum;
        } else if (remaining > maximum) {
            areaSize = maximum;
        } else {
            areaSize = remaining;
        }

        // The left leftover is added back onto the rounded area size before returning.
        return MathKt.roundToInt(areaSize) + leftoverLeft;
    }

    @Override
    public boolean isAnimated() {
        return this.shown;
    }

    @Override
    public boolean isBackEnabled(boolean canBeChild) {
        return true;
    }

    @Override
    public TransitionFragment createTopFragment() {
        return new MaintenanceFragment();
    }

    @Override
    public TransitionFragment createAreaFragment(boolean useSlide) {
        return new TopAreaFragment();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    static {
        CREATOR = new MaintenanceStepCreator((DefaultConstructorMarker)null);
    }
}
