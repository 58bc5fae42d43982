package app.error;

/**
 * How a fragment's view leaves. In BaseFragment, SLIDE_OUT takes 350 ms and FADE_OUT 175 ms.
 */
public enum ExitAnimation {
    SLIDE_OUT,
    FADE_OUT;

    private ExitAnimation() {
    }
}
