/*
 * Rebuilds a BackStackEntry from the single byte that writeToParcel writes, treating any nonzero
 * byte as the first page, and makes typed arrays.
 */
package app.ui.tutorial;

import android.os.Parcel;
import android.os.Parcelable;

public final class BackStackEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        boolean isFirstPage = source.readByte() != 0;
        return new BackStackEntry(isFirstPage);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BackStackEntry[size];
    }
}
