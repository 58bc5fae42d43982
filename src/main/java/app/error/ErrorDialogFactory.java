/*
 * Creates an ErrorDialogFragment carrying the given ApiError in its arguments under "error", the
 * key that ErrorDialogFragment.onViewCreated reads back.
 */
package app.error;

import android.os.Bundle;

import app.util.ApiError;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ErrorDialogFactory {
    public ErrorDialogFactory(DefaultConstructorMarker marker) {
    }

    public final ErrorDialogFragment create(ApiError error) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("error", error);
        fragment.setArguments(arguments);
        return fragment;
    }
}
