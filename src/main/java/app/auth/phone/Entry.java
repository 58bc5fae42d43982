/*
 * Parcelable back-stack entry for one login flow. It carries an optional pending login and an
 * optional prefilled email and phone. createTopFragment turns these into arguments for a new
 * LoginFlowFragment, which uses them to fill its state and pick its starting page.
 * createAreaFragment supplies the three progress-step keys. Equality, hashing and parceling use
 * the three final fields but not shown, so shown does not affect equals and is not restored from a
 * parcel.
 */
package app.auth.phone;

import android.os.Bundle;
import android.os.Parcel;

import app.error.FlowOffsets;
import app.error.FlowTopAreaFragment;
import app.error.TransitionFragment;

import com.sellerex.id.IdPendingLogin;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

public final class Entry extends FlowOffsets {
    /**
     * Parcelable needs this static CREATOR. EntryCreator rebuilds entries from a parcel.
     */
    public static final EntryCreator CREATOR = new EntryCreator(null);
    public final IdPendingLogin pendingLogin;
    /**
     * Starts false. isAnimated returns it.
     */
    public boolean shown;
    public final String preFillEmail;
    public final String preFillPhone;

    @Override
    public final TransitionFragment createAreaFragment(boolean useSlide) {
        // useSlide is ignored, and the same three step keys are always used.
        return FlowTopAreaFragment.newInstance("log_in_progress_step_1", "log_in_progress_step_2", "log_in_progress_step_3");
    }

    @Override
    public final TransitionFragment createTopFragment() {
        LoginFlowFragment loginFlowFragment = new LoginFlowFragment();
        // Keeps any existing arguments bundle and adds to it.
        Bundle arguments = loginFlowFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // Pending-login values are written first. A prefilled email or phone then sets remember to
        // true, so a pending login with remember false plus a prefilled phone ends with remember
        // true.
        IdPendingLogin idPendingLogin = this.pendingLogin;
        if (idPendingLogin != null) {
            arguments.putString("email", idPendingLogin.getEmail());
            arguments.putString("phone", this.pendingLogin.getPhone());
            arguments.putBoolean("remember", this.pendingLogin.getRemember());
        }
        String preFillEmail = this.preFillEmail;
        if (preFillEmail != null) {
            arguments.putString("preFilledEmail", preFillEmail);
            arguments.putBoolean("remember", true);
        }
        String preFillPhone = this.preFillPhone;
        if (preFillPhone != null) {
            arguments.putString("preFilledPhone", preFillPhone);
            arguments.putBoolean("remember", true);
        }
        loginFlowFragment.setArguments(arguments);
        return loginFlowFragment;
    }

    @Override
    public final boolean isAnimated() {
        return this.shown;
    }

    @Override
    public final boolean isBackEnabled(boolean useSlide) {
        return true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Objects.equals treats two nulls as equal, so entries whose fields are all null compare
        // equal.
        if (this != obj) {
            if (obj instanceof Entry) {
                Entry entry = (Entry) obj;
                if (Objects.equals(this.pendingLogin, entry.pendingLogin) && Objects.equals(this.preFillEmail, entry.preFillEmail)
                        && Objects.equals(this.preFillPhone, entry.preFillPhone)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        IdPendingLogin idPendingLogin = this.pendingLogin;
        // Uses the usual 31-based combination, with a null field counting as 0. With all three
        // fields null the hash is (0*31+0)*31+0 = 0.
        int hashCode = ((idPendingLogin != null ? idPendingLogin.hashCode() : 0) * 31 + (this.preFillEmail != null ? this.preFillEmail.hashCode() : 0)) * 31;
        return hashCode + (this.preFillPhone != null ? this.preFillPhone.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "BackStackEntry(pendingLogin=" + this.pendingLogin + ", preFillEmail=" + this.preFillEmail + ", preFillPhone=" + this.preFillPhone + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Write order is pendingLogin, email, phone, which EntryCreator.createFromParcel reads
        // back in the same order.
        if (parcel != null) {
            parcel.writeParcelable(this.pendingLogin, flags);
        }
        if (parcel != null) {
            parcel.writeString(this.preFillEmail);
        }
        if (parcel != null) {
            parcel.writeString(this.preFillPhone);
        }
    }

    /**
     * Mask 7 sets bits 1, 2 and 4, so all three fields start null.
     */
    public Entry() {
        this((IdPendingLogin) null, (String) null, (String) null, 7, (DefaultConstructorMarker) null);
    }

    /**
     * Opens the flow for the login the engine holds as pending (at its PIN page), or a fresh flow
     * when there is none.
     */
    public Entry(IdPendingLogin pendingLogin) {
        // Mask 6 leaves both prefills at their null defaults.
        this(pendingLogin, (String) null, (String) null, 6, (DefaultConstructorMarker) null);
    }

    // Bits of mask mark the arguments left at their defaults
    public Entry(IdPendingLogin pendingLogin, String preFillEmail, String preFillPhone, int mask, DefaultConstructorMarker marker) {
        // Bit 1 drops pendingLogin, bit 2 preFillEmail and bit 4 preFillPhone. For example, mask 6
        // keeps only pendingLogin, and mask 0 keeps all three.
        this.pendingLogin = (mask & 1) != 0 ? null : pendingLogin;
        this.preFillEmail = (mask & 2) != 0 ? null : preFillEmail;
        this.preFillPhone = (mask & 4) != 0 ? null : preFillPhone;
    }
}
