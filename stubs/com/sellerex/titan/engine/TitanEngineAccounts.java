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
 * flag and a configuration. bindAccount binds the account and calls back accountBound, or
 * accountAlreadyBound for an id it already holds.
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
        windowOpen = true;
        supercellId.openWindow(environment);
    }

    static synchronized IdAccount find(String id) {
        for (IdAccount account : accounts) {
            if (account.getSupercellId().equals(id)) {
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
         * Makes the account with this id current, saving it first if it is new.
         */
        @Implementation
        protected void loadAccount(String currentId, String previousId, String token, boolean isAppRestart) {
            TitanEngine.log("load account " + currentId);
            synchronized (TitanEngineAccounts.class) {
                IdAccount account = find(currentId);
                if (account == null) {
                    account = new IdAccount(currentId, currentId, previousId, token);
                    accounts.add(account);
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

        @Implementation
        protected void bindAccount(String currentId, String token, String email, String phone, boolean remember) {
            TitanEngine.log("bind account " + currentId);
            synchronized (TitanEngineAccounts.class) {
                if (find(currentId) != null) {
                    real.accountAlreadyBound();
                    return;
                }
                IdAccount account = new IdAccount(currentId, email, phone, token);
                accounts.add(account);
                current = account;
            }
            real.accountBound(token);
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
