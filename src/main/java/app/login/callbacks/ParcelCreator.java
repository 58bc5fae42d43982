/*
 * Lets Android's Parcelable system rebuild ProfileLayoutSpec objects from a Parcel through their
 * Parcel constructor and make typed arrays of them.
 */
package app.login.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator<ProfileLayoutSpec>
{
    @Override
    public final ProfileLayoutSpec createFromParcel(Parcel source)
    {
        return new ProfileLayoutSpec(source);
    }

    @Override
    public final ProfileLayoutSpec[] newArray(int size)
    {
        return new ProfileLayoutSpec[size];
    }
}
