package app.error;

/**
 * How a fragment's view appears. In BaseFragment, NONE and ENTRY just set it to full alpha.
 */
public enum EnterAnimation {
    NONE,
    SLIDE_IN,
    FADE_IN,
    ENTRY;

    private EnterAnimation() {
    }
}
