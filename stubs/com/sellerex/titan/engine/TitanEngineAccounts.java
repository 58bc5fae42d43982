// STAND-IN for the account part of the game's native engine; see the class comment.
package com.sellerex.titan.engine;

import com.sellerex.id.IdAccount;
import com.sellerex.id.IdConfiguration;
import com.sellerex.id.IdPendingLogin;
import com.sellerex.id.IdPendingRegistration;
import com.sellerex.titan.SupercellId;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the account part of the game's native engine (the `native` delegate methods of
 * com.sellerex.titan.SupercellId); see TitanEngine. It answers the account window from the state it
 * holds: saved accounts, the current account, the pending login and registration, the tutorial
 * flag and a configuration (whose apiUrl points the window at the account server; the start
 * command and the tests set it to the stand-in server's URL). bindAccount binds the account and
 * calls back accountBound, accountAlreadyBound for an id it already holds, or accountBindingFailed
 * without a bind token. The game starts it (start) as the engine starts.
 */
public final class TitanEngineAccounts {
    private static long nextObjPtr = 1000;

    public static final List<IdAccount> accounts = new ArrayList<IdAccount>();
    public static IdAccount current;
    public static IdPendingLogin pendingLogin;
    public static IdPendingRegistration pendingRegistration;
    public static boolean tutorialComplete;
    public static boolean windowOpen;
    public static IdConfiguration config = IdConfiguration.defaultConfiguration;
    public static volatile SupercellId supercellId;

    private TitanEngineAccounts() {
    }

    /**
     * The game starts its account bridge (on the game thread).
     */
    static void start() {
        SupercellId id = new SupercellId();
        id.setObjPtr(nextObjPtr++);
        id.init(false);
        id.preload();
        supercellId = id;
    }

    /**
     * The game opens the account window, e.g. with "login".
     */
    public static void openWindow(String environment) {
        TitanEngine.log("open account window " + environment + " (account server " + config.getApiUrl() + ")");
        windowOpen = true;
        supercellId.openWindow(environment);
    }

    /** The saved account with this id or token. */
    static synchronized IdAccount find(String id) {
        for (IdAccount account : accounts) {
            if (account.getSupercellId().equals(id) || account.getScidToken().equals(id)) {
                return account;
            }
        }
        return null;
    }

    @Implements(SupercellId.class)
    public static class ShadowSupercellId {
        @RealObject
        SupercellId real;

        @Implementation
        protected void windowDidDismiss() {
            TitanEngine.log("account window dismissed");
            windowOpen = false;
        }

        @Implementation
        protected boolean isWindowOpen() {
            return windowOpen;
        }

        @Implementation
        protected boolean isTutorialComplete() {
            return tutorialComplete;
        }

        @Implementation
        protected void setTutorialComplete() {
            tutorialComplete = true;
        }

        /**
         * The stand-in has no self-help portal.
         */
        @Implementation
        protected boolean isSelfHelpPortalAvailable() {
            return false;
        }

        @Implementation
        protected void openSelfHelpPortal() {
            TitanEngine.log("self-help portal asked for");
        }

        /**
         * The account window signed in with an account bound to this game: it becomes current, and
         * is saved on this device when remembered.
         */
        @Implementation
        protected void loadAccount(String email, String phone, String scid, boolean remember) {
            TitanEngine.log("load account " + scid);
            synchronized (TitanEngineAccounts.class) {
                IdAccount account = find(scid);
                if (account == null) {
                    account = new IdAccount(scid, scid, email, phone, null, null, true);
                    if (remember) {
                        accounts.add(account);
                    }
                }
                current = account;
            }
        }

        @Implementation
        protected void clearPendingRegistration() {
            pendingRegistration = null;
        }

        @Implementation
        protected void setPendingRegistrationWithEmail(String email, boolean acceptMarketing) {
            pendingRegistration = new IdPendingRegistration(email, null, acceptMarketing);
        }

        @Implementation
        protected void setPendingRegistrationWithPhone(String phoneNumber) {
            pendingRegistration = new IdPendingRegistration(null, phoneNumber, false);
        }

        @Implementation
        protected void setPendingLoginWithEmail(String email, boolean remember) {
            pendingLogin = new IdPendingLogin(email, null, remember);
        }

        @Implementation
        protected void setPendingLoginWithPhone(String phoneNumber, boolean remember) {
            pendingLogin = new IdPendingLogin(null, phoneNumber, remember);
        }

        @Implementation
        protected void clearPendingLogin() {
            pendingLogin = null;
        }

        /**
         * Binds the account (scid) to the game with the server's bind token: fails without a
         * token, and an account this device already holds is already bound.
         */
        @Implementation
        protected void bindAccount(String bindToken, String scid, String email, String phone, boolean remember) {
            TitanEngine.log("bind account " + scid);
            synchronized (TitanEngineAccounts.class) {
                if (bindToken.isEmpty()) {
                    real.accountBindingFailed();
                    return;
                }
                if (find(scid) != null) {
                    real.accountAlreadyBound();
                    return;
                }
                IdAccount account = new IdAccount(scid, scid, email, phone, null, null, true);
                if (remember) {
                    accounts.add(account);
                }
                current = account;
            }
            real.accountBound(scid);
        }

        @Implementation
        protected void forgetAccount(String accountId, String email) {
            synchronized (TitanEngineAccounts.class) {
                IdAccount account = find(accountId);
                accounts.remove(account);
                if (current == account) {
                    current = null;
                }
            }
        }

        @Implementation
        protected IdAccount getCurrentAccount() {
            return current;
        }

        @Implementation
        protected IdAccount[] getAccounts() {
            synchronized (TitanEngineAccounts.class) {
                return accounts.toArray(new IdAccount[0]);
            }
        }

        @Implementation
        protected IdPendingRegistration getPendingRegistration() {
            return pendingRegistration;
        }

        @Implementation
        protected IdPendingLogin getPendingLogin() {
            return pendingLogin;
        }

        @Implementation
        protected IdConfiguration getConfig() {
            return config;
        }

        @Implementation
        protected void logOut() {
            current = null;
        }
    }
}
