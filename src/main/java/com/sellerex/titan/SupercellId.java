/*
 * Bridges an ID account SDK delegate to native code. Each Java method posts a runnable to
 * GameApp's UI thread, while the delegate callbacks are native methods, so native code answers the
 * SDK's questions about accounts, logins and tutorial state. init must run first: it publishes
 * this object as the static instance before scheduling setup. close clears that instance before
 * scheduling teardown.
 */
package com.sellerex.titan;

import android.support.annotation.NonNull;

import com.sellerex.id.IdAccount;
import com.sellerex.id.IdConfiguration;
import com.sellerex.id.IdPendingLogin;
import com.sellerex.id.IdPendingRegistration;
import com.sellerex.id.SupercellIdDelegate;

public class SupercellId implements SupercellIdDelegate {
    /**
     * The object last passed through init; null before any init and after close.
     */
    private static SupercellId instance;
    /**
     * 0 until setObjPtr is called; it is only read back through getObjPtr.
     */
    long objPtr = 0;


    public void init(boolean isFiosDevice) {
        instance = this;
        final GameApp tGameApp = GameApp.getInstance();
        // The runnable receives this object both as its owner and as the delegate.
        tGameApp.runOnUiThread(new SupercellIdInitRunnable(this, tGameApp, this));
    }

    /**
     * Like the other Java methods here, this only schedules work on the UI thread and returns at
     * once, so its effect comes after the call.
     */
    public void preload() {
        GameApp tGameApp = GameApp.getInstance();

        tGameApp.runOnUiThread(new SupercellIdPreloadRunnable(this));
    }

    public void openWindow(final String tEnvironment) {
        final GameApp tGameApp = GameApp.getInstance();
        tGameApp.runOnUiThread(new SupercellIdOpenWindowRunnable(this, tEnvironment, tGameApp));
    }

    public void accountBound(final String tAccountId) {
        final GameApp tGameApp = GameApp.getInstance();

        tGameApp.runOnUiThread(new SupercellIdAccountBoundRunnable(this, tAccountId));
    }
    public void accountAlreadyBound() {
        final GameApp tGameApp = GameApp.getInstance();

        tGameApp.runOnUiThread(new SupercellIdAlreadyBoundRunnable(this));
    }
    public void accountBindingFailed() {
        final GameApp tGameApp = GameApp.getInstance();

        tGameApp.runOnUiThread(new SupercellIdBindingFailedRunnable(this));
    }
    public void close(){
        // Cleared before the close runnable is posted, so getInstance returns null even while
        // teardown is still pending.
        instance = null;
        final GameApp tGameApp = GameApp.getInstance();
        tGameApp.runOnUiThread(new SupercellIdCloseRunnable(this));
    }

    public long getObjPtr() {
        return objPtr;
    }

    public void setObjPtr(long objPtr) {
        this.objPtr = objPtr;
    }

    /**
     * May return null; callers reach a live object only between init and close.
     */
    public static SupercellId getInstance() {
        return instance;
    }


    /**
     * The native delegate callbacks start here: the SDK calls them, and native code supplies their
     * behavior and results.
     */
    @Override
    public native void windowDidDismiss();

    @Override
    public native boolean isTutorialComplete();

    @Override
    public native void setTutorialComplete();

    @Override
    public native boolean isSelfHelpPortalAvailable();

    @Override
    public native void openSelfHelpPortal();

    @Override
    public native void loadAccount(String currentId, String previousId, @NonNull String token, boolean isAppRestart);

    @Override
    public native void clearPendingRegistration();

    @Override
    public native void setPendingRegistrationWithEmail(@NonNull String email, boolean dob);

    @Override
    public native void setPendingRegistrationWithPhone(@NonNull String phoneNumber);

    @Override
    public native void setPendingLoginWithEmail(@NonNull String email, boolean resetPassword);

    @Override
    public native void setPendingLoginWithPhone(@NonNull String phoneNumber, boolean resetPassword);

    @Override
    public native void clearPendingLogin();

    @Override
    public native void bindAccount(@NonNull String currentId, @NonNull String token, String password, String dobOrCode, boolean isEmail);

    @Override
    public native void forgetAccount(@NonNull String accountId, String email);

    public native boolean isWindowOpen();

    @Override
    public native IdAccount getCurrentAccount();

    @Override
    @NonNull
    public native IdAccount[] getAccounts();

    @Override
    public native IdPendingRegistration getPendingRegistration();

    @Override
    public native IdPendingLogin getPendingLogin();

    @Override
    public native IdConfiguration getConfig();

    @Override
    public native void logOut();
}
