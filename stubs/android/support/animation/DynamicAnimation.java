/*
 * Stand-in for the support library's android.support.animation.DynamicAnimation
 * (support-dynamic-animation is not served at any version). Only what the app calls: the scale
 * properties a spring animates.
 */
package android.support.animation;

import android.util.Property;
import android.view.View;

public abstract class DynamicAnimation {
    public static final Property<View, Float> SCALE_X = View.SCALE_X;
    public static final Property<View, Float> SCALE_Y = View.SCALE_Y;
}
