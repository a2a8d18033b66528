/*
 * Drives the public profile screen end to end under Robolectric. A local IdServer answers the
 * friends list, the SDK bridge opens the profile of f1, and the test builds the window from the
 * intent the game started. Shop state is pushed straight into the shared Dispatcher to switch
 * between the donate button, the pending group and its info dialog. Answers from the server thread
 * are awaited by polling the main looper.
 */
package com.sellerex.id.ui.publicprofile;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sellerex.clashquest.GameApp;
import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.model.ShopItem;
import com.sellerex.id.model.ShopItems;
import com.sellerex.id.ui.InfoDialogFragment;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.util.store.Dispatcher;
import com.sellerex.titan.SupercellId;

import engine.ShadowSupercellId;
import server.IdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublicProfileSectionTest
{
  private static final String FRIENDS = "/api/social/v1/friends.list";
  private IdServer server;
  private GameApp game;

  @Before
  public void setUp() throws Exception
  {
    server = new IdServer();
    // Points the shadow SDK at this test's server and sets a signed-in account before the game and
    // the bridge start.
    ShadowSupercellId.reset(server.url());
    ShadowSupercellId.currentAccount = new IdAccount("scid1", "a@b.c", "", null, "tok", null, true);
    game = Robolectric.buildActivity(GameApp.class).setup().get();
    new SupercellId().init(true);
  }

  @After
  public void tearDown()
  {
    server.close();
  }

  private static void idle(long ms)
  {
    // Advances the paused main looper by ms of fake time, so posted work and animations run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Opens the public profile of f1 as the engine does. */
  private MainActivity open()
  {
    SupercellId.getInstance().openPublicProfile("f1");
    idle(0);
    // The window is built from the intent the game recorded as started; the idle before it lets
    // the posted start run first.
    return Robolectric.buildActivity(MainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
  }

  private static void await(BooleanSupplier done) throws InterruptedException
  {
    // Polls up to 500 times, 10 ms apart (about 5 s), so server threads can answer. It returns
    // without failing, so a timeout shows up in the assertion that follows each call.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
    {
      Thread.sleep(10);
      idle(0);
    }
  }

  private static void dispatch(Dispatcher.Action action)
  {
    // Sends the action through the shared shop Dispatcher, then idles so its observers update the
    // views before the caller checks them.
    com.sellerex.id.SupercellId.INSTANCE.getSharedServices().getShop().dispatch(action);
    idle(0);
  }

  @Test
  public void friendWithADonationHasTheDonateButtonAndWhilePendingThePendingGroup() throws Exception
  {
    server.answer(FRIENDS, 200, "{\"friends\":[{\"scid\":\"f1\",\"name\":\"Ann\"}],\"requests\":[]}");
    MainActivity window = open();
    TextView name = window.findViewById(R.id.publicProfileName);
    // The name appears only once the friends list arrives from the server thread.
    await(() -> name.length() > 0);
    assertEquals("Ann", name.getText().toString());
    View donate = window.findViewById(R.id.donateButton);
    View pending = window.findViewById(R.id.donatePendingText);
    // With no shop items fetched yet, the donate button stays hidden even for a friend.
    assertEquals(View.GONE, donate.getVisibility());

    ShopItems items = ShopItems.Companion.fromJson(new JSONObject("{\"items\":[{\"id\":\"d1\",\"donation\":true}]}"));
    // A fetched donation item makes the button visible; the pending text stays hidden because
    // nothing is in progress.
    dispatch(new Dispatcher.Action.FetchSuccess(items));
    assertEquals(View.VISIBLE, donate.getVisibility());
    assertEquals(View.GONE, pending.getVisibility());

    Dispatcher shop = com.sellerex.id.SupercellId.INSTANCE.getSharedServices().getShop();
    donate.performClick();
    // The click marks a donation to f1 as in progress at once, before any server answer.
    assertEquals("f1", shop.getValue().getDonateInProgress().iterator().next().getUserId());
    // Waits for the items.donate request to reach the server and for the in-progress set to empty
    // again.
    await(() -> server.requests.toString().contains("items.donate") && shop.getValue().getDonateInProgress().isEmpty());
    // Dispatching Donating puts f1 back in progress by hand, which swaps the donate button for the
    // pending group.
    dispatch(new Dispatcher.Action.Donating("f1", (ShopItem.Donation) items.getItems().get(0), ""));
    assertEquals(View.GONE, donate.getVisibility());
    assertEquals(View.VISIBLE, pending.getVisibility());

    window.findViewById(R.id.donatePendingInfoButton).performClick();
    // 100 ms of looper time lets the dialog be added and its fade-in reach full alpha.
    idle(100);
    Fragment section = window.getSupportFragmentManager().findFragmentById(R.id.body);
    // The dialog lives in the child fragment manager of the section in the body container, under
    // the tag info.
    InfoDialogFragment info = (InfoDialogFragment) section.getChildFragmentManager().findFragmentByTag("info");
    assertNotNull(info.requireView().findViewById(R.id.infoText));
    assertEquals(1f, info.requireView().findViewById(R.id.dialogContainer).getAlpha(), 0f);
    // A click on the dialog's root dismisses it; a second of looper time lets the fade-out end and
    // the fragment be removed.
    info.requireView().performClick();
    idle(1000);
    assertFalse(info.isAdded());
  }

  @Test
  public void aServerErrorShowsThePopupWithItsCode() throws Exception
  {
    // The friends list fails with 503 and an empty body; the error popup's text carries that
    // status code.
    server.answer(FRIENDS, 503, "");
    MainActivity window = open();
    await(() -> window.getSupportFragmentManager().findFragmentByTag("error") != null);
    assertEquals("The server could not answer (error 503). Please try again later.",
        ((TextView) window.getSupportFragmentManager().findFragmentByTag("error").getView().findViewById(R.id.errorTextTextView)).getText().toString());
  }
}
