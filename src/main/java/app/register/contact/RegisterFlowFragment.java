/*
 * Hosts the registration pager of four pages built from factories and keeps the email, phone and
 * marketing choice that every page shares. These values come from the arguments on first creation
 * and from the saved state after a recreation, and onSaveInstanceState writes them back. When a
 * non-empty email or phone is supplied on first creation, the pager jumps straight to the PIN
 * page. BackStackEntry is the parcelable back-stack record that rebuilds this fragment from a
 * pending registration and supplies the progress header.
 */
package app.register.contact;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.FlowPager;
import android.view.View;

import app.error.FlowFragment;
import app.error.FlowOffsets;
import app.error.FlowTopAreaFragment;
import app.error.TransitionFragment;
import app.error.ViewCacheFragment;

import com.sellerex.id.IdPendingRegistration;
import com.sellerex.id.R;

import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RegisterFlowFragment extends FlowFragment {
    /**
     * Shared with the pages through BaseRegisterFragment, which sets it with setEmail and reads it
     * with getEmail.
     */
    public String email;
    public String phone;
    /**
     * Saved and restored with email and phone, and false when no bundle is available.
     */
    public boolean acceptMarketing;
    /**
     * Lazily created id-to-view cache for findCachedView, emptied by clearViews.
     */
    public HashMap viewCache;

    public RegisterFlowFragment() {
    }

    @Override
    public final View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View view1 = this.getView();
            if(view1 == null) {
                return null;
            }

            view = view1.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public final Function0<ViewCacheFragment>[] getPages() {
        return this.stepFactories;
    }

    /**
     * Fixes the page positions: 0 is ContactStepFragment, 1 is the email or contact-details page
     * chosen by remote flag, 2 is EnterPinFragment and 3 is ConfirmationFragment.
     */
    public final Function0<ViewCacheFragment>[] stepFactories = new Function0[]{FirstStepFactory.INSTANCE, StepSelectorFactory.INSTANCE, PinPageFactory.INSTANCE, ThirdStepFactory.INSTANCE};

    @Override
    public final void clearViews() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The jump happens only when there is no saved state, so a recreated fragment is not sent
        // back to the PIN page.
        if(savedInstanceState == null) {
            String emailArg = null;
            Bundle arguments2 = this.getArguments();
            if (arguments2 != null)
                emailArg = arguments2.getString("email");

            // Empty strings count as absent. Example: an empty email with phone +15550100 still
            // jumps, while a null or empty email and phone return without moving.
            boolean eMailNull = (emailArg == null) || (emailArg.length() == 0);
            if(eMailNull) {

                String phoneArg = null;
                Bundle arguments3 = this.getArguments();
                if (arguments3 != null)
                    phoneArg = arguments3.getString("phone");

                boolean phoneNull = (phoneArg == null) || (phoneArg.length() == 0);
                if(phoneNull) {
                    return;
                }
            }

            // An email or phone was passed in, so open the PIN page directly
            FlowPager flowPager = (FlowPager)this.findCachedView(R.id.flowPager);
            // Index 2 is PinPageFactory in stepFactories, so the contact and entry steps are
            // skipped.
            flowPager.setCurrentItem(2);
            return;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args;
        // Saved state takes precedence over arguments for all three values, so changes made after
        // creation, such as setEmail from a page, survive a recreation.
        if(savedInstanceState != null) {
            args = savedInstanceState;
        } else {
            args = this.getArguments();
        }

        this.email = (args != null?args.getString("email"):null);
        Bundle args1;
        if(savedInstanceState != null) {
            args1 = savedInstanceState;
        } else {
            args1 = this.getArguments();
        }

        this.phone = (args1 != null?args1.getString("phone"):null);
        Bundle args2;
        if(savedInstanceState != null) {
            args2 = savedInstanceState;
        } else {
            args2 = this.getArguments();
        }

        // getBoolean returns false when the key is absent.
        this.acceptMarketing = (args2 != null?args2.getBoolean("acceptMarketing"):false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // A null value is left out of the bundle, and getString yields null on restore, so a null
        // stays null.
        if(this.email != null) {
            outState.putString("email", this.email);
        }

        if(this.phone != null) {
            outState.putString("phone", this.phone);
        }

        outState.putBoolean("acceptMarketing", this.acceptMarketing);
        super.onSaveInstanceState(outState);
    }

    /**
     * Parcelable back-stack record that carries an optional pending registration; equality and
     * hash depend only on that registration.
     */
    public static final class BackStackEntry extends FlowOffsets {
        public final IdPendingRegistration pendingRegistration;
        /**
         * Returned by isAnimated; it is not written to the parcel, so a restored entry has it
         * false.
         */
        public boolean allowReturn;
        public static final BackStackEntryCreator CREATOR = new RegisterFlowFragment.BackStackEntry.BackStackEntryCreator(null);

        @Override
        public final boolean equals(Object o) {
            // Equal when both are the same object, or when the other is a BackStackEntry whose
            // registration matches by Objects.equals, which treats two nulls as equal.
            return this != o?(!(o instanceof RegisterFlowFragment.BackStackEntry)?false:(!Objects.equals(this.pendingRegistration, ((RegisterFlowFragment.BackStackEntry)o).pendingRegistration)?false:true)):true;
        }

        @Override
        public final int hashCode() {
            // Returning 0 for a null registration matches equals, where every entry without a
            // registration is equal to every other one.
            return this.pendingRegistration != null?this.pendingRegistration.hashCode():0;
        }

        @Override
        public final TransitionFragment createAreaFragment(boolean useSlide) {
            // The useSlide flag is ignored, and the header always shows the three progress step
            // titles.
            return FlowTopAreaFragment.newInstance("register_progress_step_1", "register_progress_step_2", "register_progress_step_3");
        }

        @Override
        public final TransitionFragment createTopFragment() {
            // Without a pending registration, the fragment gets no arguments and starts at the
            // first page. With one, its email, phone and marketing flag become arguments, so a
            // non-empty email or phone opens the PIN page.
            RegisterFlowFragment fragment = new RegisterFlowFragment();
            if(this.pendingRegistration != null) {
                Bundle args = fragment.getArguments();
                // A freshly constructed fragment has no arguments, so a new Bundle is created.
                if(args == null) {
                    args = new Bundle();
                }

                args.putString("email", this.pendingRegistration.getEmail());
                args.putString("phone", this.pendingRegistration.getPhone());
                args.putBoolean("acceptMarketing", this.pendingRegistration.getAcceptMarketing());
                fragment.setArguments(args);
            }

            return fragment;
        }

        @Override
        public final boolean isAnimated() {
            return this.allowReturn;
        }

        @Override
        public final boolean isBackEnabled(boolean mainPage) {
            return true;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            // Only the registration is written, which keeps this in step with the Parcel
            // constructor, since that constructor reads exactly one parcelable back.
            if(parcel != null) {
                parcel.writeParcelable(this.pendingRegistration, flags);
            }

        }

        @Override
        public final String toString() {
            return "BackStackEntry(pendingRegistration=" + this.pendingRegistration + ")";
        }

        public BackStackEntry(IdPendingRegistration pendingRegistration) {
            this.pendingRegistration = pendingRegistration;
        }

        public BackStackEntry(IdPendingRegistration pendingRegistration, int defaultMask, DefaultConstructorMarker marker) {
            // Bit 0 of defaultMask chooses null over the passed registration. Example: mask 1
            // gives null and mask 0 keeps the value; the marker is unused.
            this.pendingRegistration = ((defaultMask & 1) == 0 ? pendingRegistration : null);
        }

        public BackStackEntry(Parcel parcel) {
            super();
            // IdPendingRegistration's class loader is used so the registration class can be
            // resolved while reading.
            Parcelable registration = parcel.readParcelable(IdPendingRegistration.class.getClassLoader());
            this.pendingRegistration = (IdPendingRegistration)registration;
        }

        public BackStackEntry() {
            this.pendingRegistration = null;
        }

        /**
         * Rebuilds entries through the Parcel constructor; newArray returns a typed array of the
         * requested size whose elements are null.
         */
        public static final class BackStackEntryCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                return new RegisterFlowFragment.BackStackEntry(parcel);
            }

            @Override
            public final Object[] newArray(int size) {
                return new RegisterFlowFragment.BackStackEntry[size];
            }

            public BackStackEntryCreator(DefaultConstructorMarker marker) {
            }
        }
    }
}
