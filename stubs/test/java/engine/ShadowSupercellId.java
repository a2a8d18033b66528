/*
 * Robolectric runs these bodies in place of the natives, so no engine code runs. The getters
 * answer from the static fields below, which tests set, and the setters only change those fields.
 * The fields are shared by every instance, and the static block empties them only once, when the
 * class loads, so a test that needs an empty store calls reset itself.
 */
package engine;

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

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's side of com.sellerex.titan.SupercellId (the account bridge): records
 * each native call in EngineLog and answers the game's configuration, its accounts, the pending
 * registration and login and the tutorial flag from the small store below. The configuration's
 * apiUrl is empty until a run or a test points it at a server on this machine.
 */
@Implements(com.sellerex.titan.SupercellId.class)
public class ShadowSupercellId
{
  private static final String C = "SupercellId";

  public static IdConfiguration config;
  public static final List<IdAccount> accounts = new ArrayList<>();
  public static IdAccount currentAccount;
  public static IdPendingRegistration pendingRegistration;
  public static IdLoginDetails pendingLogin;
  public static boolean tutorialComplete;
  public static boolean windowOpen;

  static
  {
    reset();
  }

  /** Empties the store and gives the configuration the server's base URL. */
  public static void reset(String apiUrl)
  {
    config = new IdConfiguration(apiUrl, "clashquest", "en", true);
    accounts.clear();
    currentAccount = null;
    pendingRegistration = null;
    pendingLogin = null;
    tutorialComplete = false;
    windowOpen = false;
  }

  public static void reset()
  {
    reset("");
  }

  @Implementation protected void avatarImageData(byte[] imageData, int width, int height, int format, String avatarString) { EngineLog.record(C, "avatarImageData", imageData, width, height, format, avatarString); }
  @Implementation protected void bindAccount(String profileId, String name, String avatarId, String signature, boolean isGuest) { EngineLog.record(C, "bindAccount", profileId, name, avatarId, signature, isGuest); }
  @Implementation protected void claimShopItemResult(String transactionId, String status, String message) { EngineLog.record(C, "claimShopItemResult", transactionId, status, message); }
  @Implementation protected void completeClaimShopItemResult(String transactionId, String status) { EngineLog.record(C, "completeClaimShopItemResult", transactionId, status); }
  @Implementation protected void connectedGames(IdConnectedGame[] games) { EngineLog.record(C, "connectedGames", (Object) games); }
  @Implementation protected void connectedGamesFailed() { EngineLog.record(C, "connectedGamesFailed"); }
  @Implementation protected void donationReceivedNotification(IdShopDonation donation) { EngineLog.record(C, "donationReceivedNotification", donation); }
  @Implementation protected void friends(IdFriend[] friends) { EngineLog.record(C, "friends", (Object) friends); }
  @Implementation protected void friendsChanged(IdFriend[] friends) { EngineLog.record(C, "friendsChanged", (Object) friends); }
  @Implementation protected void friendsFailed() { EngineLog.record(C, "friendsFailed"); }
  @Implementation protected IdIngameFriend[] getIngameFriends() { EngineLog.record(C, "getIngameFriends"); return new IdIngameFriend[0]; }
  @Implementation protected boolean isPersonalisedOffersEnabled() { EngineLog.record(C, "isPersonalisedOffersEnabled"); return false; }
  @Implementation protected boolean isSelfHelpPortalAvailable() { EngineLog.record(C, "isSelfHelpPortalAvailable"); return false; }
  @Implementation protected void openSelfHelpPortal() { EngineLog.record(C, "openSelfHelpPortal"); }
  @Implementation protected void purchasesReceivedNotification(IdShopProduct[] products) { EngineLog.record(C, "purchasesReceivedNotification", (Object) products); }
  @Implementation protected void respondToDonationResult(String transactionId, String status) { EngineLog.record(C, "respondToDonationResult", transactionId, status); }
  @Implementation protected void setNotificationBadge(boolean visible, int count) { EngineLog.record(C, "setNotificationBadge", visible, count); }
  @Implementation protected void setProfile(String displayName, String customId) { EngineLog.record(C, "setProfile", displayName, customId); }
  @Implementation protected void setShopItems(IdShopProduct[] products, IdShopDonation[] donations, IdShopClaimInProgress[] claims) { EngineLog.record(C, "setShopItems", products, donations, claims); }

  @Implementation protected IdConfiguration getConfig() { EngineLog.record(C, "getConfig"); return config; }
  @Implementation protected IdAccount[] getAccounts() { EngineLog.record(C, "getAccounts"); return accounts.toArray(new IdAccount[0]); }
  @Implementation protected IdAccount getCurrentAccount() { EngineLog.record(C, "getCurrentAccount"); return currentAccount; }
  @Implementation protected IdPendingRegistration getPendingRegistration() { EngineLog.record(C, "getPendingRegistration"); return pendingRegistration; }
  @Implementation protected IdLoginDetails getPendingLogin() { EngineLog.record(C, "getPendingLogin"); return pendingLogin; }
  @Implementation protected boolean isTutorialComplete() { EngineLog.record(C, "isTutorialComplete"); return tutorialComplete; }
  @Implementation protected boolean isWindowOpen() { EngineLog.record(C, "isWindowOpen"); return windowOpen; }

  @Implementation
  protected void forgetAccount(String profileId, String name)
  {
    EngineLog.record(C, "forgetAccount", profileId, name);
    accounts.removeIf(account -> profileId.equals(account.getSupercellId()));
  }

  /** The engine loads the stored account of that id as the current one. */
  @Implementation
  protected void loadAccount(String profileId, String name, String signature, boolean isGuest)
  {
    EngineLog.record(C, "loadAccount", profileId, name, signature, isGuest);
    for (IdAccount account : accounts) if (profileId.equals(account.getSupercellId())) currentAccount = account;
  }

  @Implementation protected void logOut() { EngineLog.record(C, "logOut"); currentAccount = null; }
  @Implementation protected void clearPendingLogin() { EngineLog.record(C, "clearPendingLogin"); pendingLogin = null; }
  @Implementation protected void clearPendingRegistration() { EngineLog.record(C, "clearPendingRegistration"); pendingRegistration = null; }
  @Implementation protected void setPendingLoginWithEmail(String email, boolean eulaCheck) { EngineLog.record(C, "setPendingLoginWithEmail", email, eulaCheck); pendingLogin = new IdLoginDetails(email, null, eulaCheck, true); }
  @Implementation protected void setPendingLoginWithPhone(String phone, boolean eulaCheck) { EngineLog.record(C, "setPendingLoginWithPhone", phone, eulaCheck); pendingLogin = new IdLoginDetails(null, phone, eulaCheck, true); }
  @Implementation protected void setPendingRegistrationWithEmail(String email, boolean eulaCheck) { EngineLog.record(C, "setPendingRegistrationWithEmail", email, eulaCheck); pendingRegistration = new IdPendingRegistration(email, null, eulaCheck); }

  /** A phone number joins the registration; the marketing choice made before stays. */
  @Implementation
  protected void setPendingRegistrationWithPhone(String phone)
  {
    EngineLog.record(C, "setPendingRegistrationWithPhone", phone);
    pendingRegistration = new IdPendingRegistration(null, phone, pendingRegistration != null && pendingRegistration.getAcceptMarketing());
  }

  @Implementation protected void setTutorialComplete() { EngineLog.record(C, "setTutorialComplete"); tutorialComplete = true; }
  @Implementation protected void windowDidDismiss() { EngineLog.record(C, "windowDidDismiss"); windowOpen = false; }
}
