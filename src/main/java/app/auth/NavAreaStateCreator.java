/*
 * Parcelable creator that reads nothing and returns a new default NavAreaState, matching its empty
 * writeToParcel.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class NavAreaStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NavAreaState();
    }

    @Override
    public final Object[] newArray(int i) {
        return new NavAreaState[i];
    }
}
