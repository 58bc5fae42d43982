/*
 * Parcelable creator for MaintenanceStep. The step writes nothing, so reading ignores the parcel
 * and returns a fresh instance.
 */
package app.error;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MaintenanceStepCreator implements Parcelable.Creator {
    public MaintenanceStepCreator(DefaultConstructorMarker marker) {
    }

    @Override
    public MaintenanceStep createFromParcel(Parcel parcel) {
        return new MaintenanceStep();
    }

    @Override
    public MaintenanceStep[] newArray(int size) {
        return new MaintenanceStep[size];
    }
}
