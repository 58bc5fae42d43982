package app.auth;

import app.ActivityHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

public final class LayoutMath {
    public LayoutMath(DefaultConstructorMarker marker) {
    }

    /**
     * Returns start plus an offset within the free space. At one pixel per dp, with available =
     * 600: preferred 360 lies between the lower bound 332 and two thirds 400, so the result is
     * start + 360. With available = 100, the lower bound is 82, and that wins even though it is
     * above two thirds.
     */
    public final int computeOffset(int total, int start, int end) {
        int minimum = MathKt.roundToInt(ActivityHelper.dpToPx(65));
        int available = total - start - end;
        int preferred = available - MathKt.roundToInt(ActivityHelper.dpToPx(240));
        int lowerBound = minimum + (available - minimum) / 2;
        int result = available * 2 / 3;
        // Leave 240dp where possible, kept between the lower bound and two thirds of the free space
        if (preferred < lowerBound) {
            result = lowerBound;
        } else if (preferred <= result) {
            result = preferred;
        }
        return start + result;
    }
}
