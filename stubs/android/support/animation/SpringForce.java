/*
 * Stand-in for the support library's android.support.animation.SpringForce: a damped spring of
 * unit mass, with the library's default stiffness (1500) and damping ratio (0.5).
 */
package android.support.animation;

public final class SpringForce {
    float stiffness = 1500f;
    float dampingRatio = 0.5f;

    public SpringForce setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }

    /** Acceleration of a point at {@code offset} from rest moving at {@code velocity}. */
    float acceleration(float offset, float velocity) {
        return -stiffness * offset - 2f * dampingRatio * (float) Math.sqrt(stiffness) * velocity;
    }
}
