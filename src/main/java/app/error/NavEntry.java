/*
 * Base type for one navigation stack entry: subclasses supply fragments and sizes, and the tags
 * built here let FragmentNavigator find an entry's fragments. By default every entry shares one
 * nav tag, NavAreaFragment's class string. The top-area tag is "TopArea" plus toString, and
 * toString alone tags the bottom area, so entries with equal toString share those fragments.
 */
package app.error;

import android.os.Parcelable;

import app.ActivityHelper;

import com.sellerex.id.R;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

public abstract class NavEntry implements Parcelable {
    /**
     * Shared by all entries; only computeAreaSize uses it.
     */
    public static final AreaSizeCalculator calculator = new AreaSizeCalculator(null);

    public final Set<Integer> closeButtonIds = SetsKt.setOf(Integer.valueOf(R.id.close_button));
    public boolean active;

    /**
     * The result is start plus a clamped offset, so it is a position measured from the same origin
     * as start, not a width.
     */
    public int computeAreaSize(int size, int start, int end) {
        return calculator.computeAreaOffset(size, start, end);
    }

    public abstract int computeWidth(int size, int start, int end);

    public int computeTopOffset(int size, int start, int end) {
        return 0;
    }

    public int computeBottomOffset(int size, int start, int end) {
        return 0;
    }

    public abstract TransitionFragment createAreaFragment(boolean useSlide);

    public AlphaTransitionFragment createNavFragment(boolean useSlide) {
        return new NavAreaFragment();
    }

    public abstract TransitionFragment createTopFragment();

    public boolean isActive() {
        return this.active;
    }

    public abstract boolean isAnimated();

    public boolean isBackEnabled(boolean useSlide) {
        return false;
    }

    /**
     * Whether the top area's background animates while this entry is on top (MainActivity.onStart).
     * An entry whose top area is shown animated keeps it animating.
     */
    public boolean isTopAreaAnimated(boolean landscape) {
        return isAnimated();
    }

    public String describeTopArea(boolean useSlide) {
        StringBuilder sb = new StringBuilder();
        sb.append("TopArea");
        sb.append(toString());
        return sb.toString();
    }

    public String getFragmentTag(boolean useSlide) {
        String aClass = NavAreaFragment.class.toString();
        return aClass;
    }

    public Set<Integer> getCloseButtonIds() {
        return this.closeButtonIds;
    }

    public static final class AreaSizeCalculator {
        public AreaSizeCalculator(DefaultConstructorMarker marker) {
        }

        /**
         * Takes 45% of the space left after start and end. The minimum check comes first;
         * otherwise the value is capped at the available space minus dpToPx(300). Example with
         * dpToPx(180)=360 and dpToPx(300)=600: size 1080, start 0, end 0 gives preferred 486 and
         * maximum 480, so the method returns 480.
         */
        public final int computeAreaOffset(int size, int start, int end) {
            float available = (float) ((size - start) - end);
            float preferred = 0.45f * available;
            float minimum = ActivityHelper.dpToPx(180);
            float maximum = available - ActivityHelper.dpToPx(300);
            float offset = preferred < minimum ? minimum : (preferred > maximum ? maximum : preferred);
            return start + MathKt.roundToInt(offset);
        }
    }
}
