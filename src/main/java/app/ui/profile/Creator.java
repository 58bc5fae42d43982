/*
 * Parcelable.Creator for ProfileSelectorTab. createFromParcel reads nothing and returns a fresh
 * tab, matching writeToParcel, which writes nothing, so a recreated tab has enabled set to false.
 */
package app.ui.profile;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Creator implements Parcelable.Creator {
    public Creator(DefaultConstructorMarker marker) {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ProfileSelectorTab();
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProfileSelectorTab[size];
    }
}
