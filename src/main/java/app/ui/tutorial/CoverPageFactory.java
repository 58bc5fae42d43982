/*
 * Creates a tutorial cover page whose only argument is its analytics label, stored under the
 * analyticsLabel key of the fragment's bundle.
 */
package app.ui.tutorial;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CoverPageFactory {
    public CoverPageFactory(DefaultConstructorMarker marker) {
    }

    public final TutorialCoverPage newInstance(String analyticsLabel) {
        TutorialCoverPage fragment = new TutorialCoverPage();
        // Reuses existing arguments if the fragment has any; otherwise it starts a new Bundle.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }

        args.putString("analyticsLabel", analyticsLabel);
        fragment.setArguments(args);
        return fragment;
    }
}
