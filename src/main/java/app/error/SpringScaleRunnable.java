/*
 * Starts two independent spring animations that bring the action's view to scale 1 on the X and Y
 * axes, each with damping 0.5 and stiffness 500. A damping ratio below 1 lets each axis overshoot
 * past 1 and bounce before it settles.
 */
package app.error;

import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;

public final class SpringScaleRunnable implements Runnable {
    public final DelayedSpringScaleAction action;
    
    @Override
    public final void run() {
        // The final position 1.0 is full size, whatever the scale is when the spring starts.
        final SpringAnimation springAnimation = new SpringAnimation(this.action.view, DynamicAnimation.SCALE_X, 1.0f);
        final SpringForce spring = springAnimation.getSpring();
        spring.setDampingRatio(0.5f);
        final SpringForce spring2 = springAnimation.getSpring();
        spring2.setStiffness(500.0f);
        springAnimation.start();
        final SpringAnimation springAnimation2 = new SpringAnimation(this.action.view, DynamicAnimation.SCALE_Y, 1.0f);
        final SpringForce spring3 = springAnimation2.getSpring();
        spring3.setDampingRatio(0.5f);
        final SpringForce spring4 = springAnimation2.getSpring();
        spring4.setStiffness(500.0f);
        // Both springs start together and use the same settings, so the two axes grow in step.
        springAnimation2.start();
    }
    
    public SpringScaleRunnable(final DelayedSpringScaleAction action) {
        this.action = action;
    }
}
