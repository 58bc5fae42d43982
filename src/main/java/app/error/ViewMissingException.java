/*
 * Checked exception that ErrorStepCallback treats as the only failure needing cleanup.
 */
package app.error;

public final class ViewMissingException extends Exception {
    public ViewMissingException() {
    }
}
