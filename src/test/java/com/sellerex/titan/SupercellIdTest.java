/*
 * Tests the SupercellId bridge against a local IdServer and a shadow of the identity SDK, which is
 * pointed at that server and given a signed-in account with token "tok". The server records each
 * request as "METHOD path Bearer token body", and engine calls are read from EngineLog. Work runs
 * on background threads and then posts to the main looper, so tests poll: await idles the looper
 * and sleeps until a matching engine call appears. The tests cover friends, connected games,
 * avatar images, account binding, preload, notifications and closing.
 */
package com.sellerex.titan;

import android.os.Looper;

import com.sellerex.id.IdAccount;
import com.sellerex.id.SharedServices;
import com.sellerex.id.util.AsyncResult;
import com.sellerex.id.util.NormalizedError;
import com.sellerex.id.util.store.AccountUpdate;

import engine.EngineLog;
import engine.ShadowSupercellId;
import server.IdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupercellIdTest
{
  /**
   * Friends-list path shared by the friends, preload and friend-notification tests.
   */
  private static final String FRIENDS = "/api/social/v1/friends.list";
  private IdServer server;
  private SupercellId bridge;

  @Before
  public void setUp() throws Exception
  {
    server = new IdServer();
    ShadowSupercellId.reset(server.url());
    // "tok" is what the server records as the Bearer value of every request.
    ShadowSupercellId.currentAccount = new IdAccount("scid1", "a@b.c", "", null, "tok", null, true);
    EngineLog.clear();
    Robolectric.buildActivity(com.sellerex.clashquest.GameApp.class).setup();
    bridge = new SupercellId();
    bridge.init(true);
    // The setup's shop, inbox and profile fetches are left out of the requests that the tests count.
    for (int i = 0; i < 500 && server.requests.size() < 3; i++) Thread.sleep(10);
    // After this clear, requests.get(0) in each test is that test's own first request.
    server.requests.clear();
  }

  @After
  public void tearDown()
  {
    // Closes the server that this test created, so its listener does not outlive the test.
    server.close();
  }

  private static SharedServices services()
  {
    // Shared SDK state that tests read directly, for results that are never sent to the engine.
    return com.sellerex.id.SupercellId.INSTANCE.getSharedServices();
  }

  /** Runs the main looper until the engine has heard a call starting with prefix. */
  private static String await(String prefix) throws InterruptedException
  {
    // 500 rounds with a 10 ms sleep cap the wait at roughly five seconds. On timeout, the error
    // lists every call the engine did hear.
    for (int i = 0; i < 500; i++)
    {
      shadowOf(Looper.getMainLooper()).idle();
      // Returns the first match in log order. A test that awaits the same prefix twice must clear
      // the log in between, as the server-error test does.
      for (String call : EngineLog.snapshot()) if (call.startsWith(prefix)) return call;
      Thread.sleep(10);
    }
    throw new AssertionError("engine never heard " + prefix + ": " + EngineLog.snapshot());
  }

  @Test
  public void requestFriendsBringsTheServersFriends() throws Exception
  {
    // One friend, f1 "Ann", with no avatar and no requests. The recorded GET has an empty body,
    // hence the trailing space in the expected string.
    server.answer(FRIENDS, 200, "{\"friends\":[{\"scid\":\"f1\",\"name\":\"Ann\"}],\"requests\":[]}");
    bridge.requestFriends();
    assertEquals("SupercellId.friends([IdFriend(supercellId=f1, name=Ann, avatarImage=null)])", await("SupercellId.friends("));
    assertEquals("GET " + FRIENDS + " Bearer tok ", server.requests.get(0));
    assertEquals("1.0.0", bridge.getVersionString());
  }

  @Test
  public void serverErrorsBringFriendsFailedWithTheirNormalizedError() throws Exception
  {
    // A 503 with an empty body yields the ingame key "server_503" and the server heading.
    server.answer(FRIENDS, 503, "");
    bridge.requestFriends();
    await("SupercellId.friendsFailed()");
    NormalizedError error = ((AsyncResult.Failure<NormalizedError>) services().getFriends().getValue()).getError();
    assertEquals("server_503", error.getIngameKey());
    assertEquals("api_error_server_heading", error.getTitleKey());

    // Cleared so that the second await cannot match the first failure.
    EngineLog.clear();
    // With an "error" field the key becomes "maintenance" and the heading becomes generic. The
    // API's maintenance flag is also set.
    server.answer(FRIENDS, 503, "{\"error\":\"maintenance\"}");
    bridge.requestFriends();
    await("SupercellId.friendsFailed()");
    error = ((AsyncResult.Failure<NormalizedError>) services().getFriends().getValue()).getError();
    assertEquals("maintenance", error.getIngameKey());
    assertEquals("api_error_generic_heading", error.getTitleKey());
    assertEquals(Boolean.TRUE, services().getApi().getMaintenance().getValue());
  }

  @Test
  public void requestConnectedGamesBringsTheGamesOrFailure() throws Exception
  {
    server.answer("/api/social/v1/games.list", 200, "{\"games\":[{\"game\":\"clashquest\",\"name\":\"Ann\"}]}");
    bridge.requestConnectedGames();
    assertEquals("SupercellId.connectedGames([IdConnectedGame(game=clashquest, name=Ann)])", await("SupercellId.connectedGames("));

    // The same call with a 500 answer must report connectedGamesFailed instead.
    server.answer("/api/social/v1/games.list", 500, "");
    bridge.requestConnectedGames();
    await("SupercellId.connectedGamesFailed()");
  }

  @Test
  public void avatarStringBringsItsImageDataAndAFailedLoadIsTriedAgain() throws Exception
  {
    // Nothing is served at the avatar path yet, so this load fails. The loop waits for the
    // request, then 100 ms more, before checking that the engine heard nothing.
    bridge.requestImageDataForAvatarString("knight");
    for (int i = 0; i < 50 && server.requests.isEmpty(); i++) Thread.sleep(10);
    Thread.sleep(100);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(EngineLog.snapshot().toString().contains("avatarImageData"));

    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // A 3×2 ARGB PNG: the engine gets 24 bytes, 3 × 2 pixels at 4 bytes each, plus width 3 and
    // height 2. Success on the second try shows that the earlier failure was not kept.
    ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
    server.answer("/images/avatars/knight.png", 200, png.toByteArray(), "image/png");
    bridge.requestImageDataForAvatarString("knight");
    assertEquals("SupercellId.avatarImageData(byte[24], 3, 2, 0, knight)", await("SupercellId.avatarImageData("));
  }

  @Test
  public void accountBindingCallsReachTheAccountState()
  {
    // Binding stores BOUND and the web URL, and keeps the current account "scid1", whose phone
    // reads back as null.
    bridge.accountBound("https://example.com/account");
    AccountUpdate update = services().getAccount().getValue();
    assertEquals(AccountUpdate.Binding.BOUND, update.getBinding());
    assertEquals("https://example.com/account", update.getWebUrl());
    assertEquals("scid1", update.getAccount().getSupercellId());
    assertNull(update.getAccount().getPhone());
    // Each later call replaces the binding: ALREADY_BOUND, then FAILED.
    bridge.accountAlreadyBound();
    assertEquals(AccountUpdate.Binding.ALREADY_BOUND, services().getAccount().getValue().getBinding());
    bridge.accountBindingFailed();
    assertEquals(AccountUpdate.Binding.FAILED, services().getAccount().getValue().getBinding());
  }

  @Test
  public void preloadLoadsTheFriendsWithoutTellingTheEngine() throws Exception
  {
    server.answer(FRIENDS, 200, "{\"friends\":[],\"requests\":[{\"scid\":\"f2\"}]}");
    // Polls until the shared friends result is a Success. Preload must fill it without any friends
    // call reaching the engine.
    bridge.preload();
    for (int i = 0; i < 500 && !(services().getFriends().getValue() instanceof AsyncResult.Success); i++)
    {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // The one entry in "requests", f2, is counted as pending.
    assertEquals(1, services().pendingFriendRequestCount());
    assertFalse(EngineLog.snapshot().toString().contains("SupercellId.friends("));
  }

  @Test
  public void friendNotificationBringsTheChangedFriendsAndTheBadge() throws Exception
  {
    server.answer(FRIENDS, 200, "{\"friends\":[],\"requests\":[{\"scid\":\"f2\"}]}");
    // The "shop" notification triggers no friends fetch, so the server sees one request in all.
    // The "friend_request" notification refetches, reports the empty friend list, and sets the
    // badge to true with the single pending request.
    bridge.handleNotification("{\"type\":\"shop\"}");
    bridge.handleNotification("{\"type\":\"friend_request\"}");
    assertEquals("SupercellId.friendsChanged([])", await("SupercellId.friendsChanged("));
    assertEquals("SupercellId.setNotificationBadge(true, 1)", await("SupercellId.setNotificationBadge("));
    assertEquals(1, server.requests.size());
  }

  @Test
  public void notificationsAllowedReachesTheServer() throws Exception
  {
    server.answer("/api/social/v1/notifications.set", 200, "{}");
    // The false flag is sent as a POST body {"allowed":false}.
    bridge.setNotificationsAllowed(false);
    for (int i = 0; i < 500 && server.requests.isEmpty(); i++) Thread.sleep(10);
    assertEquals("POST /api/social/v1/notifications.set Bearer tok {\"allowed\":false}", server.requests.get(0));
  }

  @Test
  public void closeClearsTheInstanceAndItsPointer()
  {
    // init registered this bridge as the shared instance.
    assertSame(bridge, SupercellId.getInstance());
    bridge.setObjPtr(42L);
    // close clears the instance at once, but the object pointer returns to 0 only after the main
    // looper runs.
    bridge.close();
    assertNull(SupercellId.getInstance());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0L, bridge.getObjPtr());
  }
}
