/*
 * Bridges the ID SDK's delegate interface to native code. Game-side calls such as init, preload,
 * friend and shop requests and window actions each wrap their arguments in a small Runnable, post
 * it to GameApp's UI thread and return before that work runs. Delegate callbacks and account
 * queries are declared native, so their bodies come from a loaded native library. A static current
 * field lets getInstance return the object from the last init until close clears it.
 * AccountStorageAdapter serves the SDK's account storage from those native methods, turning empty
 * strings into null on the way out.
 */
package com.sellerex.titan;

import com.sellerex.id.IdAccount;
import com.sellerex.id.IdConfiguration;
import com.sellerex.id.IdConnectedGame;
import com.sellerex.id.IdFriend;
import com.sellerex.id.IdIngameFriend;
import com.sellerex.id.IdLoginDetails;
import com.sellerex.id.IdPendingRegistration;
import com.sellerex.id.IdShopClaimInProgress;
import com.sellerex.id.IdShopDonation;
import com.sellerex.id.IdShopProduct;
import com.sellerex.id.SupercellIdAccountStorage;
import com.sellerex.id.SupercellIdDelegate;

public class SupercellId implements SupercellIdDelegate {

    /**
     * current is set before the setup runnable is posted, so getInstance already returns this
     * object while setup still waits on the UI thread; a second init replaces the first.
     */
    public void init(boolean enabled) {
        current = this;
        GameApp instance = GameApp.getInstance();
        instance.runOnUiThread(new SupercellIdSetup(this, instance, this));
    }

    public void preload() {
        GameApp.getInstance().runOnUiThread(new SupercellIdPreloader(this));
    }

    /**
     * Like the other posting methods, this needs GameApp.getInstance() to be non-null at call
     * time, or it throws NullPointerException.
     */
    public void requestFriends() {
        GameApp.getInstance().runOnUiThread(new FriendsRequester(this));
    }

    public void requestConnectedGames() {
        GameApp.getInstance().runOnUiThread(new ConnectedGamesRequester(this));
    }

    public void claimShopItem(String itemId) {
        GameApp.getInstance().runOnUiThread(new ShopItemClaimer(this, itemId));
    }

    public void completeClaimShopItem(String claimId) {
        GameApp.getInstance().runOnUiThread(new ShopItemClaimCompleter(this, claimId));
    }

    /**
     * The GameApp instance is captured now and handed to the runnable together with the request id
     * and the answer.
     */
    public void respondToDonation(String requestId, boolean accepted) {
        GameApp instance = GameApp.getInstance();
        instance.runOnUiThread(new DonationResponder(this, requestId, accepted, instance));
    }

    public void showErrorPopup(String errorCode) {
        GameApp instance = GameApp.getInstance();
        instance.runOnUiThread(new ErrorPopupShower(this, errorCode, instance));
    }

    /**
     * Both account ids and the captured GameApp go to SupercellIdPresenter, which runs later on
     * the UI thread.
     */
    public void openWindow(String initialAccountId, String additionalAccountId) {
        GameApp instance = GameApp.getInstance();
        instance.runOnUiThread(new SupercellIdPresenter(this, initialAccountId, instance, additionalAccountId));
    }

    public void openPublicProfile(String accountId) {
        GameApp instance = GameApp.getInstance();
        instance.runOnUiThread(new PresentPublicProfile(this, accountId, instance));
    }

    public void closeWindow() {
        GameApp.getInstance().runOnUiThread(new CloseAllWindows(this));
    }

    public void accountBound(String webUrl) {
        GameApp.getInstance().runOnUiThread(new AccountBoundNotifier(this, webUrl));
    }

    public void accountAlreadyBound() {
        GameApp.getInstance().runOnUiThread(new AccountAlreadyBoundNotifier(this));
    }

    public void accountBindingFailed() {
        GameApp.getInstance().runOnUiThread(new AccountBindingFailedNotifier(this));
    }

    /**
     * Declared native: calling it before the library that provides it is loaded throws
     * UnsatisfiedLinkError.
     */
    @Override
    public native void avatarImageData(byte[] imageData, int width, int height, int format, String avatarString);

    @Override
    public native void bindAccount(String profileId, String name, String avatarId, String signature, boolean isGuest);

    @Override
    public native void claimShopItemResult(String transactionId, String status, String message);

    public native void clearPendingLogin();

    public native void clearPendingRegistration();

    /**
     * current is cleared before the update runnable is posted, so getInstance returns null from
     * this call on, even though the runnable runs later.
     */
    public void close() {
        current = null;
        GameApp.getInstance().runOnUiThread(new SupercellIdUpdater(this));
    }

    @Override
    public native void completeClaimShopItemResult(String transactionId, String status);

    @Override
    public native void connectedGames(IdConnectedGame[] idConnectedGames);

    @Override
    public native void connectedGamesFailed();

    @Override
    public native void donationReceivedNotification(IdShopDonation idShopDonation);

    public native void forgetAccount(String profileId, String name);

    @Override
    public native void friends(IdFriend[] idFriends);

    @Override
    public native void friendsChanged(IdFriend[] idFriends);

    @Override
    public native void friendsFailed();

    /**
     * These native getters may hand back empty strings; AccountStorageAdapter turns them into
     * null, while direct callers get them as they are.
     */
    public native IdAccount[] getAccounts();

    @Override
    public native IdConfiguration getConfig();

    public native IdAccount getCurrentAccount();

    @Override
    public native IdIngameFriend[] getIngameFriends();

    public native IdLoginDetails getPendingLogin();

    public native IdPendingRegistration getPendingRegistration();

    /**
     * Unlike the surrounding methods, this goes to the SDK's own INSTANCE, not to native code.
     */
    public String getVersionString() {
        return com.sellerex.id.SupercellId.INSTANCE.getVersionString();
    }

    @Override
    public native boolean isPersonalisedOffersEnabled();

    @Override
    public native boolean isSelfHelpPortalAvailable();

    public native boolean isTutorialComplete();

    public native boolean isWindowOpen();

    @Override
    public native void loadAccount(String profileId, String name, String signature, boolean isGuest);

    @Override
    public native void logOut();

    @Override
    public native void openSelfHelpPortal();

    @Override
    public native void purchasesReceivedNotification(IdShopProduct[] idShopProducts);

    @Override
    public native void respondToDonationResult(String transactionId, String status);

    public void requestImageDataForAvatarString(String avatarString) {
        GameApp.getInstance().runOnUiThread(new AvatarImageRequest(this, avatarString));
    }

    public void handleNotification(String payload) {
        GameApp instance = GameApp.getInstance();
        instance.runOnUiThread(new NotificationHandler(this, payload, instance));
    }

    public void setNotificationsAllowed(boolean allowed) {
        GameApp instance = GameApp.getInstance();
        instance.runOnUiThread(new NotificationsAllowedSetter(this, allowed, instance));
    }

    @Override
    public native void setNotificationBadge(boolean visible, int count);

    public native void setPendingLoginWithEmail(String email, boolean eulaCheck);

    public native void setPendingLoginWithPhone(String phoneNumber, boolean eulaCheck);

    public native void setPendingRegistrationWithEmail(String email, boolean eulaCheck);

    public native void setPendingRegistrationWithPhone(String phoneNumber);

    @Override
    public native void setProfile(String displayName, String customId);

    @Override
    public native void setShopItems(IdShopProduct[] idShopProducts, IdShopDonation[] idShopDonations, IdShopClaimInProgress[] claimsInProgress);

    public native void setTutorialComplete();

    @Override
    public native void windowDidDismiss();

    public long getObjPtr() {
        return this.objPtr;
    }

    /**
     * Only one object is current at a time; init and close are its only writers in this class.
     */
    private static SupercellId current;
    /**
     * Stays 0 until setObjPtr is called; only the setter and the getter touch it here.
     */
    long objPtr = 0L;
    public void setObjPtr(long objPtr) {
        this.objPtr = objPtr;
    }
    /**
     * Returns null before the first init and after close.
     */
    public static SupercellId getInstance()
    {
        return SupercellId.current;
    }

    // Account storage backed by native code; empty strings are passed on as null
    static class AccountStorageAdapter implements SupercellIdAccountStorage {
        /**
         * Every storage call forwards to this object's native methods.
         */
        private final SupercellId supercellId;

        public AccountStorageAdapter(SupercellId supercellId) {
            this.supercellId = supercellId;
        }

        @Override
        public IdAccount getCurrentAccount() {
            // A null current account stays null; otherwise it is copied with empty fields turned
            // into null.
            return sanitizeAccount(this.supercellId.getCurrentAccount());
        }

        @Override
        public IdAccount[] getAccounts() {
            // The native array must not be null, since its length is read directly. Each entry is
            // copied into a new array of the same size, and null entries stay null.
            IdAccount[] accounts = this.supercellId.getAccounts();
            IdAccount[] sanitizedAccounts = new IdAccount[accounts.length];
            for (int i = 0; i < accounts.length; i++) {
                sanitizedAccounts[i] = sanitizeAccount(accounts[i]);
            }
            return sanitizedAccounts;
        }

        @Override
        public void forgetAccount(String profileId, String name) {
            // Setters and forget calls pass their strings through unchanged; only values read back
            // are converted.
            this.supercellId.forgetAccount(profileId, name);
        }

        @Override
        public IdPendingRegistration getPendingRegistration() {
            IdPendingRegistration pendingRegistration = this.supercellId.getPendingRegistration();
            if (pendingRegistration == null) {
                return null;
            }
            // A null registration stays null; otherwise email and phone are normalized and the
            // marketing flag is copied as is.
            return new IdPendingRegistration(nullIfEmpty(pendingRegistration.getEmail()), nullIfEmpty(pendingRegistration.getPhone()), pendingRegistration.getAcceptMarketing());
        }

        @Override
        public void setPendingRegistrationWithEmail(String email, boolean eulaCheck) {
            this.supercellId.setPendingRegistrationWithEmail(email, eulaCheck);
        }

        @Override
        public void setPendingRegistrationWithPhone(String phoneNumber) {
            this.supercellId.setPendingRegistrationWithPhone(phoneNumber);
        }

        @Override
        public void clearPendingRegistration() {
            this.supercellId.clearPendingRegistration();
        }

        @Override
        public IdLoginDetails getPendingLogin() {
            IdLoginDetails pendingLogin = this.supercellId.getPendingLogin();
            if (pendingLogin == null) {
                return null;
            }
            // Same conversion for the pending login; both boolean flags are copied unchanged.
            return new IdLoginDetails(nullIfEmpty(pendingLogin.getEmail()), nullIfEmpty(pendingLogin.getPhone()), pendingLogin.getRemember(), pendingLogin.getLoginRequestSent());
        }

        @Override
        public void setPendingLoginWithEmail(String email, boolean eulaCheck) {
            this.supercellId.setPendingLoginWithEmail(email, eulaCheck);
        }

        @Override
        public void setPendingLoginWithPhone(String phoneNumber, boolean eulaCheck) {
            this.supercellId.setPendingLoginWithPhone(phoneNumber, eulaCheck);
        }

        @Override
        public void clearPendingLogin() {
            this.supercellId.clearPendingLogin();
        }

        @Override
        public boolean isTutorialComplete() {
            return this.supercellId.isTutorialComplete();
        }

        @Override
        public void setTutorialComplete() {
            this.supercellId.setTutorialComplete();
        }

        /**
         * Only null and the empty string map to null; a blank " " is returned unchanged.
         */
        private static String nullIfEmpty(String value) {
            if (value == null || value.isEmpty()) {
                return null;
            }
            return value;
        }

        private static IdAccount sanitizeAccount(IdAccount idAccount) {
            if (idAccount == null) {
                return null;
            }
            // Email, phone, player id and error are normalized, while the id, the token and the
            // remember flag are copied as they are, so an empty token stays empty.
            return new IdAccount(idAccount.getSupercellId(), nullIfEmpty(idAccount.getEmail()), nullIfEmpty(idAccount.getPhone()), nullIfEmpty(idAccount.getPlayerId()), idAccount.getScidToken(), nullIfEmpty(idAccount.getError()), idAccount.getRememberMe());
        }
    }
}
