/*
 * Rebuilds a BackStackEntry from the single byte that its writeToParcel stored.
 */
package app.faq.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class BackStackEntryCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Any non-zero byte means showProfile is true.
        boolean showProfile = parcel.readByte() != 0;
        return new BackStackEntry(showProfile);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BackStackEntry[i];
    }
}
