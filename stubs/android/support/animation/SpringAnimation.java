/*
 * Stand-in for the support library's android.support.animation.SpringAnimation: moves a view
 * property from its current value to the final position along the spring, one step per frame,
 * until it comes to rest there.
 */
package android.support.animation;

import android.animation.TimeAnimator;
import android.util.Property;
import android.view.View;

public final class SpringAnimation extends DynamicAnimation {
    private static final float REST_OFFSET = 0.002f;
    private final View view;
    private final Property<View, Float> property;
    private final float finalPosition;
    private final SpringForce spring = new SpringForce();
    private float velocity;

    public SpringAnimation(View view, Property<View, Float> property, float finalPosition) {
        this.view = view;
        this.property = property;
        this.finalPosition = finalPosition;
    }

    public SpringForce getSpring() {
        return spring;
    }

    public void start() {
        TimeAnimator animator = new TimeAnimator();
        animator.setTimeListener((animation, totalTime, deltaTime) -> {
            float offset = property.get(view) - finalPosition;
            for (long step = 0; step < deltaTime; step++) {
                velocity += spring.acceleration(offset, velocity) / 1000f;
                offset += velocity / 1000f;
            }
            if (Math.abs(offset) < REST_OFFSET && Math.abs(velocity) < REST_OFFSET * 60f) {
                offset = 0f;
                animation.end();
            }
            property.set(view, finalPosition + offset);
        });
        animator.start();
    }
}
