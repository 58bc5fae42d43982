/*
 * Parcelable creator that rebuilds a PIN entry view's saved state from a parcel and allocates
 * typed arrays of it.
 */
package app.ui.view;

import android.os.Parcel;

import com.sellerex.id.view.PinEntryView;

public final class PinEntryStateCreator implements android.os.Parcelable.Creator<PinEntryView.SavedState> {
    @Override
    public final PinEntryView.SavedState createFromParcel(Parcel in) {
        return new PinEntryView.SavedState(in);
    }

    @Override
    public final PinEntryView.SavedState[] newArray(int size) {
        return new PinEntryView.SavedState[size];
    }
}
