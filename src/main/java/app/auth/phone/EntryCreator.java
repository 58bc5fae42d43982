/*
 * Parcelable.Creator for Entry. It reads the pending login with IdPendingLogin's class loader,
 * then the email and phone strings, in the order Entry.writeToParcel writes them. It then passes
 * mask 0, so all three values are kept.
 */
package app.auth.phone;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellerex.id.IdPendingLogin;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EntryCreator implements Parcelable.Creator {
    public EntryCreator(DefaultConstructorMarker marker) {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        IdPendingLogin idPendingLogin = (IdPendingLogin) parcel.readParcelable(IdPendingLogin.class.getClassLoader());
        String preFillEmail = parcel.readString();
        String preFillPhone = parcel.readString();
        return new Entry(idPendingLogin, preFillEmail, preFillPhone, 0, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Entry[size];
    }
}
