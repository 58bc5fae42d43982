package app.error;

/**
 * A screen registered with MainActivity.addListener. Every registered screen is told when an error
 * dialog closes, so it can enable the buttons it disabled while the request ran.
 */
public interface LoginScreen {
    void enableButtons(ErrorDialogFragment dialog);
}
