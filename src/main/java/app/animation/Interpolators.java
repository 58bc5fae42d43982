package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;

/**
 * The window's animation curves. Several names stand for one curve, as the screens call them.
 */
public final class Interpolators {
    private Interpolators() {
    }

    /** Fast out, slow in: the default motion curve. */
    public static final TimeInterpolator STANDARD = new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F);
    public static final TimeInterpolator standard = STANDARD;

    public static final TimeInterpolator easeIn = new AccelerateInterpolator();
    public static final TimeInterpolator easeOut = new DecelerateInterpolator();
    public static final TimeInterpolator easeInOut = new AccelerateDecelerateInterpolator();

    public static final TimeInterpolator DECELERATE = easeOut;
    public static final TimeInterpolator decelerate = easeOut;

    /** Panels and areas sliding in. */
    public static final TimeInterpolator SLIDE = new DecelerateInterpolator(1.5F);
    public static final TimeInterpolator slide = SLIDE;

    /** Fades. */
    public static final TimeInterpolator FADE = new LinearInterpolator();
    public static final TimeInterpolator fade = FADE;
    public static final TimeInterpolator FADE_IN = FADE;
    public static final TimeInterpolator dialogFade = FADE;
    public static final TimeInterpolator FADE_OUT = easeIn;
    public static final TimeInterpolator fadeOut = easeIn;
    public static final TimeInterpolator EXIT = easeIn;

    /** Short moves that settle quickly. */
    public static final TimeInterpolator QUICK = new DecelerateInterpolator(2.0F);

    /** Pops past the end value and back. */
    public static final TimeInterpolator popIn = new OvershootInterpolator();
}
