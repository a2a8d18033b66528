/*
 * Runs the identity window end to end under Robolectric against a local IdServer. The server
 * answers the paths the tests configure and records each request as method, path, bearer token and
 * body. setUp points the shadowed SDK at that server, signs in account scid1 with token tok,
 * builds the game activity and initialises the SupercellId bridge. open() asks the bridge for the
 * window and builds MainActivity from the intent the game started. The shared state lives in the
 * SharedServices values, which tests set directly or fill through server calls, using until() to
 * wait for replies handled on other threads.
 */
package com.sellerex.id.ui;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellerex.clashquest.GameApp;
import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SharedServices;
import com.sellerex.id.model.Inbox;
import com.sellerex.id.ui.profile.AddFriendFragment;
import com.sellerex.id.ui.profile.FriendsTabFragment;
import com.sellerex.id.ui.profile.MessagesFragment;
import com.sellerex.id.ui.profile.ProfileFragment;
import com.sellerex.id.ui.profile.SettingsFragment;
import com.sellerex.id.ui.register.RegisterFlowFragment;
import com.sellerex.id.util.AsyncResult;
import com.sellerex.id.util.store.AccountUpdate;
import com.sellerex.id.util.store.ShopData;
import com.sellerex.titan.SupercellId;

import engine.EngineLog;
import engine.ShadowSupercellId;
import server.IdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
  private IdServer server;
  private SupercellId bridge;
  private GameApp app;
  /**
   * The controller of the most recently opened window, kept so tests can drive its lifecycle with
   * pause, stop, restart and destroy after open() has returned the activity.
   */
  private ActivityController<MainActivity> window;

  @Before
  public void setUp() throws Exception
  {
    server = new IdServer();
    ShadowSupercellId.reset(server.url());
    ShadowSupercellId.currentAccount = new IdAccount("scid1", "a@b.c", null, null, "tok", null, true);
    EngineLog.clear();
    app = Robolectric.buildActivity(GameApp.class).setup().get();
    bridge = new SupercellId();
    bridge.init(true);
    idle();
  }

  @After
  public void tearDown()
  {
    // Closing the server after each test means every test starts with a new server that has no
    // answers and no recorded requests.
    server.close();
  }

  private static SharedServices services()
  {
    return com.sellerex.id.SupercellId.INSTANCE.getSharedServices();
  }

  private static void idle()
  {
    // Advancing the clock by a full second, not just draining, lets delayed work run as well as
    // work posted for now.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  private static void until(BooleanSupplier done) throws InterruptedException
  {
    // Polls at most 500 times, sleeping 10 ms before each drain of the main looper, which allows
    // about five seconds for server replies on other threads to be posted back. The final assert
    // fails the test if the condition never came true.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
    {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  private MainActivity open()
  {
    return open("scid1");
  }

  private MainActivity open(String account)
  {
    bridge.openWindow(account, null);
    idle();
    // Builds the window from the intent the game activity actually started, so it opens with the
    // account the bridge was asked for.
    window = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    idle();
    return window.get();
  }

  private static Fragment top(MainActivity w)
  {
    // The fragment in the body container is the screen on top.
    return w.getSupportFragmentManager().findFragmentById(R.id.body);
  }

  private static View click(Fragment f, int id)
  {
    f.getView().findViewById(id).performClick();
    // The idle after the click lets any fragment transaction or posted work that the click started
    // finish before the caller reads top().
    idle();
    return f.getView();
  }

  @Test
  public void openWindowShowsTheProfileWithBothTabsAndTheBadges() throws Exception
  {
    // One friend and two pending requests; the shop value is then set by hand with an inbox of one
    // message while its other parts stay loading.
    server.answer("/api/social/v1/friends.list", 200, "{\"friends\":[{\"scid\":\"f1\"}],\"requests\":[{\"scid\":\"f2\"},{\"scid\":\"f3\"}]}");
    bridge.preload();
    until(() -> services().getFriends().getValue() instanceof AsyncResult.Success);
    services().getShop().setValue(new ShopData(AsyncResult.Loading.INSTANCE, Collections.emptySet(), new AsyncResult.Success<>(new Inbox(Collections.singletonList("hi")))));
    Fragment profile = top(open());
    assertTrue(profile instanceof ProfileFragment);
    ViewGroup tabs = profile.getView().findViewById(R.id.tabs);
    assertEquals("Friends", ((TextView) tabs.getChildAt(0)).getText().toString());
    assertEquals("Games", ((TextView) tabs.getChildAt(1)).getText().toString());
    assertEquals(2, ((ViewPager) profile.getView().findViewById(R.id.tab_pager)).getAdapter().getCount());
    // The add-friends badge counts the two pending requests.
    assertEquals("2", ((TextView) profile.getView().findViewById(R.id.addFriendsButtonNotification)).getText().toString());
    TextView messages = profile.getView().findViewById(R.id.profile_messages_indicator);
    // Shows 3 for two requests plus one message, so the messages badge adds both counts. The later
    // updates bear this out: two messages give 4 and an empty inbox gives 2.
    assertEquals("3", messages.getText().toString());
    assertEquals(View.VISIBLE, messages.getVisibility());
    assertEquals(28, ((ConstraintLayout.LayoutParams) messages.getLayoutParams()).circleRadius);
    Fragment friends = profile.getChildFragmentManager().getFragments().get(0);
    assertTrue(friends instanceof FriendsTabFragment);
    assertEquals(2, ((RecyclerView) friends.getView()).getAdapter().getItemCount());
    // The inbox changes while the window is stopped, and the badge shows the new count once it
    // resumes. It then keeps following changes while resumed, without another open.
    window.pause().stop();
    services().getShop().setValue(new ShopData(AsyncResult.Loading.INSTANCE, Collections.emptySet(), new AsyncResult.Success<>(new Inbox(Arrays.asList("hi", "bye")))));
    window.restart().start().resume();
    assertEquals("4", messages.getText().toString());
    services().getShop().setValue(new ShopData(AsyncResult.Loading.INSTANCE, Collections.emptySet(), new AsyncResult.Success<>(new Inbox(Collections.<String>emptyList()))));
    assertEquals("2", messages.getText().toString());
  }

  @Test
  public void openWindowOpensForTheStoredAccountItNames()
  {
    ShadowSupercellId.accounts.add(new IdAccount("scid2", "b@c.d", null, null, "tok2", null, true));
    MainActivity w = open("scid2");
    click(top(w), R.id.profile_image);
    // The account info lists the email and then the scid on a second line for the account the
    // window was opened with, not for the engine's current account.
    assertEquals("b@c.d\nscid2", ((TextView) w.findViewById(R.id.account_info)).getText().toString());
  }

  @Test
  public void closingTheStoredAccountsWindowGoesBackToTheEnginesCurrentAccount() throws Exception
  {
    ShadowSupercellId.accounts.add(new IdAccount("scid2", "b@c.d", null, null, "tok2", null, true));
    // After the stored account's window is destroyed, the shared account is scid1 again, and a
    // later friends request carries scid1's token tok. The trailing space in the expected line
    // comes from its empty body.
    open("scid2").finish();
    window.pause().stop().destroy();
    assertEquals("scid1", services().getAccount().getValue().getAccount().getSupercellId());
    bridge.requestFriends();
    until(() -> server.requests.contains("GET /api/social/v1/friends.list Bearer tok "));
  }

  @Test
  public void theStoredAccountsWindowShowsItsOwnInboxUntilItCloses() throws Exception
  {
    String messages = "/api/inventory/v1/messages.list";
    server.answer(messages, 200, "{\"messages\":[\"a\"]}");
    // Calling init again loads the shop, so scid1's one-message inbox is in place before the
    // second account's window opens.
    bridge.init(true);
    until(() -> services().getShop().getValue().getInbox() instanceof AsyncResult.Success);
    ShadowSupercellId.accounts.add(new IdAccount("scid2", "b@c.d", null, null, "tok2", null, true));
    server.answer(messages, 200, "{\"messages\":[\"b\",\"c\"]}");
    MainActivity w = open("scid2");
    TextView badge = top(w).getView().findViewById(R.id.profile_messages_indicator);
    // The window for scid2 fetches its own inbox with tok2, and its two messages give the badge 2.
    until(() -> "2".equals(badge.getText().toString()));
    assertTrue(server.requests.contains("GET " + messages + " Bearer tok2 "));
    // The server is set back to one message before closing; once the window is gone, the shared
    // inbox must read scid1's single "a" again instead of scid2's two messages.
    server.answer(messages, 200, "{\"messages\":[\"a\"]}");
    w.finish();
    window.pause().stop().destroy();
    until(() -> new Inbox(Collections.singletonList("a")).equals(services().getShop().getValue().getInbox().valueOrNull()));
  }

  @Test
  public void theInboxLoadsWithTheShopIntoTheBadgeAndTheMessagesScreen() throws Exception
  {
    server.answer("/api/inventory/v1/messages.list", 200, "{\"messages\":[\"hi\",\"bye\"]}");
    bridge.init(true);
    until(() -> services().getShop().getValue().getInbox() instanceof AsyncResult.Success);
    MainActivity w = open();
    assertEquals("2", ((TextView) top(w).getView().findViewById(R.id.profile_messages_indicator)).getText().toString());
    click(top(w), R.id.profile_messages_button);
    // The messages screen lists both messages loaded with the shop.
    assertEquals(2, ((RecyclerView) top(w).getView().findViewById(R.id.messages_list)).getAdapter().getItemCount());
  }

  @Test
  public void profileButtonsOpenTheirScreens()
  {
    services().getShop().setValue(new ShopData(AsyncResult.Loading.INSTANCE, Collections.emptySet(), new AsyncResult.Success<>(new Inbox(Collections.singletonList("hi")))));
    MainActivity w = open();
    Fragment profile = top(w);
    int[] buttons = {R.id.profile_settings_button, R.id.profile_messages_button, R.id.addFriendsButton};
    Class<?>[] screens = {SettingsFragment.class, MessagesFragment.class, AddFriendFragment.class};
    // Each button pushes one screen onto the body, and back pops it before the next button, so
    // every click starts from the profile. On the messages screen, the list shows the one message
    // set above.
    for (int i = 0; i < 3; i++)
    {
      click(profile, buttons[i]);
      assertTrue(screens[i].isInstance(top(w)));
      if (i == 1) assertEquals(1, ((RecyclerView) top(w).getView().findViewById(R.id.messages_list)).getAdapter().getItemCount());
      w.onBackPressed();
      idle();
    }
  }

  @Test
  @Config(qualifiers = "sw600dp")
  public void tabPagerAndHeadFollowEachOther()
  {
    MainActivity w = open();
    ProfileTabsFragment head = (ProfileTabsFragment) w.getSupportFragmentManager().findFragmentById(R.id.head);
    ViewPager pager = top(w).getView().findViewById(R.id.tab_pager);
    assertEquals(View.GONE, top(w).getView().findViewById(R.id.tabs).getVisibility());
    ((ViewGroup) head.getView()).getChildAt(1).performClick();
    assertEquals(1, pager.getCurrentItem());
    pager.setCurrentItem(0);
    assertEquals(0, head.getSelectedTab());
    assertTrue(((ViewGroup) head.getView()).getChildAt(0).isSelected());
  }

  @Test
  public void backPopsTheTopScreenAndClosesTheWindowFromTheLast()
  {
    MainActivity w = open();
    Fragment profile = top(w);
    ViewPager pager = profile.getView().findViewById(R.id.tab_pager);
    // Moving to page 1 before pushing settings lets the return check that the same, hidden profile
    // instance kept its page.
    pager.setCurrentItem(1);
    click(profile, R.id.profile_settings_button);
    Fragment settings = top(w);
    // The back stack holds the profile and settings.
    assertEquals(2, w.backStackSize());
    click(settings, R.id.toolbar_back_button);
    assertSame(profile, top(w));
    assertFalse(profile.isHidden());
    assertFalse(settings.isAdded());
    assertEquals(1, pager.getCurrentItem());
    assertEquals(1, w.backStackSize());
    // With only the profile left, back finishes the window instead of popping it.
    w.onBackPressed();
    assertTrue(w.isFinishing());
  }

  @Test
  public void closeWindowClosesItAndTheEngineHearsWindowDidDismiss()
  {
    MainActivity w = open();
    bridge.closeWindow();
    idle();
    assertTrue(w.isFinishing());
    // windowDidDismiss is checked only after the activity has been destroyed, so the lifecycle is
    // driven to the end first.
    window.pause().stop().destroy();
    assertTrue(EngineLog.snapshot().contains("SupercellId.windowDidDismiss()"));
  }

  @Test
  public void windowOpensOnTheRegisterFlowWithoutAccountAndOnMaintenanceWhichBackKeeps()
  {
    // An account update with no account makes the window open on the register flow.
    services().getAccount().setValue(new AccountUpdate(null, null, AccountUpdate.Binding.NONE, null));
    assertTrue(top(open()) instanceof RegisterFlowFragment);
    window.pause().stop().destroy();
    // With maintenance on, the next window opens on the maintenance screen, and back does not
    // finish the window from it.
    services().getApi().getMaintenance().setValue(true);
    MainActivity w = open();
    assertTrue(top(w) instanceof MaintenanceModeFragment);
    w.onBackPressed();
    assertFalse(w.isFinishing());
  }

  @Test
  public void aSuccessfulAnswerEndsMaintenanceSoTheNextWindowOpensOnTheProfile() throws Exception
  {
    // A 503 answer reporting maintenance puts the API into maintenance. The later successful
    // friends answer must clear it, or the window would open on the maintenance screen and back
    // would not close it.
    server.answer("/api/social/v1/friends.list", 503, "{\"error\":\"maintenance\"}");
    bridge.requestFriends();
    until(() -> services().getFriends().getValue() instanceof AsyncResult.Failure);
    server.answer("/api/social/v1/friends.list", 200, "{\"friends\":[],\"requests\":[]}");
    bridge.requestFriends();
    until(() -> services().getFriends().getValue() instanceof AsyncResult.Success);
    MainActivity w = open();
    assertTrue(top(w) instanceof ProfileFragment);
    w.onBackPressed();
    assertTrue(w.isFinishing());
  }

  @Test
  public void addFriendShowsTheServersErrorOrSendsTheRequest() throws Exception
  {
    MainActivity w = open();
    click(top(w), R.id.addFriendsButton);
    View add = top(w).getView();
    EditText input = add.findViewById(R.id.add_friend_input);
    input.setText("f9");
    // A 500 answer with an empty body shows the error popup and keeps the typed id, so sending can
    // be tried again.
    server.answer("/api/social/v1/friends.request", 500, "");
    add.findViewById(R.id.add_friend_button).performClick();
    until(() -> w.getSupportFragmentManager().findFragmentByTag("error") != null);
    assertEquals("f9", input.getText().toString());
    server.answer("/api/social/v1/friends.request", 200, "{\"status\":\"ok\"}");
    add.findViewById(R.id.add_friend_button).performClick();
    TextView status = add.findViewById(R.id.add_friend_status);
    // On success the status text appears, the input is cleared, and the last recorded request is
    // the POST carrying the typed scid with scid1's token.
    until(() -> status.getText().length() > 0);
    assertEquals("Friend request sent", status.getText().toString());
    assertEquals("", input.getText().toString());
    assertEquals("POST /api/social/v1/friends.request Bearer tok {\"scid\":\"f9\"}", server.requests.get(server.requests.size() - 1));
  }

  @Test
  public void logOutReachesTheEngineOnlyOnceConfirmed()
  {
    MainActivity w = open();
    click(top(w), R.id.profile_settings_button);
    Fragment settings = top(w);
    click(settings, R.id.settings_log_out_button);
    // Cancelling the confirm dialog, found by its tag "logOut" in settings' child fragments, sends
    // nothing to the engine. Confirming logs out, clears the shared account and finishes the
    // window.
    click(settings.getChildFragmentManager().findFragmentByTag("logOut"), R.id.cancelButton);
    assertFalse(EngineLog.snapshot().contains("SupercellId.logOut()"));
    click(settings, R.id.settings_log_out_button);
    click(settings.getChildFragmentManager().findFragmentByTag("logOut"), R.id.okButton);
    assertTrue(EngineLog.snapshot().contains("SupercellId.logOut()"));
    assertNull(services().getAccount().getValue().getAccount());
    assertTrue(w.isFinishing());
  }

  @Test
  public void profileImageTogglesTheAccountInfoOverTheDimmer()
  {
    MainActivity w = open();
    Fragment profile = top(w);
    click(profile, R.id.profile_image);
    TextView info = w.findViewById(R.id.account_info);
    assertEquals("a@b.c\nscid1", info.getText().toString());
    assertEquals(View.VISIBLE, w.findViewById(R.id.body_dimmer).getVisibility());
    // A second tap hides the info again, and the dimmer becomes INVISIBLE, not GONE.
    click(profile, R.id.profile_image);
    assertEquals(View.GONE, info.getVisibility());
    assertEquals(View.INVISIBLE, w.findViewById(R.id.body_dimmer).getVisibility());
  }
}
