/*
 * Tests the shop Dispatcher and shared services against a local IdServer. bridge.init starts a
 * shop fetch, and the results reach the engine as logged calls such as setShopItems and the
 * purchase and donation notices. Other tests drive the Dispatcher directly through donate,
 * purchase and dispatched actions, and check state kept across a second init in SharedPreferences.
 * until polls the main looper and fails with the engine log when a condition never holds; await
 * builds on it to wait for an exact count of logged calls with a prefix.
 */
package com.sellerex.id.util.store;

import android.content.Context;
import android.os.Looper;

import com.sellerex.id.IdAccount;
import com.sellerex.id.SharedServices;
import com.sellerex.id.model.ShopItem;
import com.sellerex.id.ui.game.donate.DonateHelper;
import com.sellerex.id.util.AsyncResult;
import com.sellerex.id.util.NormalizedError;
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
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest
{
  private static final String LIST = "/api/inventory/v1/items.list";
  private IdServer server;
  /**
   * One bridge per test instance; the tests that check kept state create a second one to run init
   * again.
   */
  private SupercellId bridge = new SupercellId();

  private static String item(String id, String product, String game, String kind)
  {
    // Builds one item as JSON. kind is spliced raw into the braces, so an empty kind gives
    // "kind":{} with no type.
    return "{\"itemId\":\"" + id + "\",\"productId\":\"" + product + "\",\"games\":[\"" + game + "\"],\"kind\":{" + kind + "}}";
  }

  @Before
  public void setUp() throws Exception
  {
    server = new IdServer();
    ShadowSupercellId.reset(server.url());
    // The account's token tok shows up as Bearer tok in the recorded requests.
    ShadowSupercellId.currentAccount = new IdAccount("scid1", null, null, null, "tok", null, true);
    // The game activity is built before each test's bridge.init runs.
    Robolectric.buildActivity(com.sellerex.clashquest.GameApp.class).setup();
    EngineLog.clear();
  }

  @After
  public void tearDown()
  {
    server.close();
  }

  private static SharedServices services()
  {
    return com.sellerex.id.SupercellId.INSTANCE.getSharedServices();
  }

  private static void until(BooleanSupplier done) throws InterruptedException
  {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
    {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("never came: " + EngineLog.snapshot(), done.getAsBoolean());
  }

  /** The engine's calls starting with prefix, once there are count of them. */
  private static String await(String prefix, int count) throws InterruptedException
  {
    StringBuilder calls = new StringBuilder();
    until(() -> {
      calls.setLength(0);
      EngineLog.snapshot().stream().filter(c -> c.startsWith(prefix)).forEach(c -> calls.append(c).append('\n'));
      // Collects the matching calls afresh on each poll. An empty builder still splits into one
      // element, so the length check stops a count of 1 from matching no calls. More calls than
      // count never match, and the wait times out.
      return calls.toString().split("\n").length == count && calls.length() > 0;
    });
    return calls.toString();
  }

  @Test
  public void setupReportsThisGamesItemsAndNoticesOfEachNewPurchaseAndDonation() throws Exception
  {
    String purchase = "\"type\":\"purchase\"", donation = "\"type\":\"donation\",\"donor\":\"Ann\",\"message\":\"hi\",\"amount\":2";
    // Of the four purchases, p3 belongs to another game and p4 has an empty kind. d2 is for
    // another game, and c1 is a claim.
    server.answer(LIST, 200, "{\"purchases\":[" + item("p1", "gold", "clashquest", purchase) + "," + item("p2", "gold", "clashquest", purchase)
      + "," + item("p3", "gems", "other", purchase) + "," + item("p4", "gold", "clashquest", "") + "],\"donations\":["
      + item("d1", "gems", "clashquest", donation) + "," + item("d2", "gems", "other", donation) + "," + item("d3", "gold", "clashquest", donation)
      + "],\"claims\":[" + item("c1", "gold", "clashquest", "\"type\":\"claim\",\"claimId\":\"cl1\"") + "]}");
    bridge.init(true);
    String d1 = "IdShopDonation(itemId=d1, productId=gems, donor=Ann, message=hi, amount=2)";
    String d3 = "IdShopDonation(itemId=d3, productId=gold, donor=Ann, message=hi, amount=2)";
    // setShopItems counts this game's purchases p1, p2 and p4 as gold count 3, keeps donations d1
    // and d3, and turns c1 into a claim in progress.
    assertEquals("SupercellId.setShopItems([IdShopProduct(productId=gold, count=3)], [" + d1 + ", " + d3
      + "], [IdShopClaimInProgress(itemId=c1, productId=gold, claimId=cl1)])\n", await("SupercellId.setShopItems(", 1));
    // The purchase notice counts only items typed purchase, p1 and p2, giving count 2.
    assertEquals("SupercellId.purchasesReceivedNotification([IdShopProduct(productId=gold, count=2)])\n",
      await("SupercellId.purchasesReceivedNotification(", 1));
    // Each donation of this game gets its own notice, in list order.
    assertEquals("SupercellId.donationReceivedNotification(" + d1 + ")\nSupercellId.donationReceivedNotification(" + d3 + ")\n",
      await("SupercellId.donationReceivedNotification(", 2));
  }

  @Test
  public void pendingItemsAreSavedForTheUserAndLeftOutOfTheNoticesAfterARestart() throws Exception
  {
    server.answer(LIST, 200, "{\"pending\":[" + item("n1", "gold", "clashquest", "") + "," + item("n2", "gold", "other", "") + "]}");
    bridge.init(true);
    // Pending items are saved per user in the ShopState preferences under the account id scid1; n1
    // appears there.
    until(() -> RuntimeEnvironment.getApplication().getSharedPreferences("ShopState", Context.MODE_PRIVATE).getString("scid1", "").contains("n1"));

    EngineLog.clear();
    String purchase = "\"type\":\"purchase\"";
    server.answer(LIST, 200, "{\"purchases\":[" + item("n1", "gold", "clashquest", purchase) + "," + item("p5", "gems", "clashquest", purchase) + "]}");
    // A second bridge init reads the saved state back. n1 then arrives as a purchase but is left
    // out of the notice, which counts only p5.
    new SupercellId().init(true);
    assertEquals("SupercellId.purchasesReceivedNotification([IdShopProduct(productId=gems, count=1)])\n",
      await("SupercellId.purchasesReceivedNotification(", 1));
    // The shop state keeps n1 as its only id.
    assertEquals(Collections.singleton("n1"), services().currentShopState().getValue().getShopItemIds());
  }

  @Test
  public void aServerErrorBecomesANormalizedErrorAndClearsThePendingQueue() throws Exception
  {
    server.answer(LIST, 503, "");
    bridge.init(true);
    // A failed fetch still reports empty lists to the engine.
    assertEquals("SupercellId.setShopItems([], [], [])\n", await("SupercellId.setShopItems(", 1));
    NormalizedError error = ((AsyncResult.Failure<NormalizedError>) services().getShop().getValue().getShopItems()).getError();
    // The failure's in-game key is server_ followed by the status, here server_503.
    assertEquals("server_503", error.getIngameKey());
    assertTrue(services().getShop().getPending().getQueue().isEmpty());
  }

  @Test
  public void claimCompletionAndDonationAnswerComeBackWithTheServersStatus() throws Exception
  {
    // Each endpoint gets its own answer, and the results come back as separate engine calls.
    server.answer("/api/inventory/v1/items.claim", 400, "{\"error\":\"already_claimed\"}");
    server.answer("/api/inventory/v1/claims.complete", 200, "{\"transactionId\":\"t2\",\"status\":\"completed\"}");
    server.answer("/api/inventory/v1/donations.respond", 200, "{\"transactionId\":\"t3\",\"status\":\"accepted\"}");
    bridge.init(true);
    bridge.claimShopItem("c1");
    bridge.completeClaimShopItem("cl1");
    bridge.respondToDonation("r1", true);
    // A failed claim reports a null transaction id, the status failed and the server's error code.
    assertEquals("SupercellId.claimShopItemResult(null, failed, already_claimed)\n", await("SupercellId.claimShopItemResult(", 1));
    assertEquals("SupercellId.completeClaimShopItemResult(t2, completed)\n", await("SupercellId.completeClaimShopItemResult(", 1));
    assertEquals("SupercellId.respondToDonationResult(t3, accepted)\n", await("SupercellId.respondToDonationResult(", 1));
    // The respond request carries the bearer token and the request id with the accepted flag.
    assertTrue(server.requests.contains("POST /api/inventory/v1/donations.respond Bearer tok {\"requestId\":\"r1\",\"accepted\":true}"));
  }

  @Test
  public void aDonationIsInProgressUntilTheServerAnswers() throws Exception
  {
    server.answer(LIST, 200, "{\"items\":[{\"id\":\"s1\",\"productId\":\"gems\",\"donation\":true}]}");
    bridge.init(true);
    Dispatcher shop = services().getShop();
    // Donating needs the fetched items, so the test waits for a successful fetch first.
    until(() -> shop.getValue().getShopItems() instanceof AsyncResult.Success);
    ShopItem.Donation item = (ShopItem.Donation) shop.getValue().getShopItems().valueOrNull().getItems().get(0);

    shop.donate("f1", item, "hi");
    // donate marks f1 as donating at once.
    assertTrue(DonateHelper.isDonating(shop.getValue(), "f1", ""));
    // Waits for the mark to clear before the server is given an items.donate answer.
    until(() -> !DonateHelper.isDonating(shop.getValue(), "f1", ""));

    server.answer("/api/inventory/v1/items.donate", 200, "{\"id\":\"s1\",\"productId\":\"gold\",\"donation\":true}");
    shop.donate("f1", item, "hi");
    // A successful donate answer replaces the shop's item, changing its product from gems to gold,
    // and leaves f1 no longer donating.
    until(() -> shop.getValue().getShopItems().valueOrNull().getItems().get(0).getProductId().equals("gold"));
    assertFalse(DonateHelper.isDonating(shop.getValue(), "f1", ""));
  }

  @Test
  public void answeringADonationAcknowledgesItsDonorAndHandsTheItemBackToTheGame() throws Exception
  {
    // s1 is the item passed to Donating. d1 is a donation from f1 that is also pending, so it ends
    // up among the shop state's ids.
    server.answer(LIST, 200, "{\"items\":[{\"id\":\"s1\",\"donation\":true}],\"donations\":[" + item("d1", "gems", "clashquest",
      "\"type\":\"donation\",\"donor\":\"f1\"") + "],\"pending\":[" + item("d1", "gems", "clashquest", "") + "]}");
    server.answer("/api/inventory/v1/donations.respond", 200, "{\"status\":\"declined\"}");
    bridge.init(true);
    Dispatcher shop = services().getShop();
    until(() -> services().currentShopState().getValue() != null && !services().currentShopState().getValue().getShopItemIds().isEmpty());
    shop.dispatch(new Dispatcher.Action.Donating("f1", (ShopItem.Donation) shop.getValue().getShopItems().valueOrNull().getItems().get(0), ""));

    bridge.respondToDonation("d1", false);
    // The answer has no transactionId, so the engine gets null with the status declined.
    await("SupercellId.respondToDonationResult(null, declined)", 1);
    // Answering d1 clears the in-progress donation to its donor f1 and removes d1 from the saved
    // ids; the item is then fetched again with items.get.
    assertTrue(shop.getValue().getDonateInProgress().isEmpty());
    assertTrue(services().currentShopState().getValue().getShopItemIds().isEmpty());
    until(() -> server.requests.contains("POST /api/inventory/v1/items.get Bearer tok {\"itemId\":\"d1\"}"));
  }

  @Test
  public void aRefusedDonationAnswerLeavesTheShopAsItWas() throws Exception
  {
    server.answer(LIST, 200, "{\"donations\":[" + item("d1", "gems", "clashquest", "\"type\":\"donation\"") + "],\"pending\":[" + item("d1", "gems", "clashquest", "") + "]}");
    server.answer("/api/inventory/v1/donations.respond", 400, "{\"error\":\"donation_gone\"}");
    bridge.init(true);
    until(() -> services().currentShopState().getValue() != null && !services().currentShopState().getValue().getShopItemIds().isEmpty());
    bridge.respondToDonation("d1", true);
    // A 400 answer reports failed and leaves d1 among the saved ids.
    await("SupercellId.respondToDonationResult(null, failed)", 1);
    assertEquals(Collections.singleton("d1"), services().currentShopState().getValue().getShopItemIds());
  }

  @Test
  public void aPurchaseTakesTheServersItemInPlaceOfTheShopsOne() throws Exception
  {
    server.answer(LIST, 200, "{\"items\":[{\"id\":\"s1\",\"productId\":\"gems\"}]}");
    // The purchase answer's item replaces s1 in the shop list, changing gems to gold; the item is
    // then fetched again with items.get.
    server.answer("/api/inventory/v1/items.purchase", 200, "{\"id\":\"s1\",\"productId\":\"gold\"}");
    bridge.init(true);
    Dispatcher shop = services().getShop();
    until(() -> shop.getValue().getShopItems() instanceof AsyncResult.Success);
    shop.purchase(shop.getValue().getShopItems().valueOrNull().getItems().get(0));
    until(() -> shop.getValue().getShopItems().valueOrNull().getItems().get(0).getProductId().equals("gold"));
    until(() -> server.requests.contains("POST /api/inventory/v1/items.get Bearer tok {\"itemId\":\"s1\"}"));
  }

  @Test
  public void theTokensUserGetsItsProfileSavedAndAFailedLoadKeepsTheSavedOne() throws Exception
  {
    // The account id is empty; the profile from profile.get is saved in the IdProfiles preferences
    // under the key u7.
    ShadowSupercellId.currentAccount = new IdAccount("", null, null, null, "h.eyJzdWIiOiJ1NyJ9.s", null, true);
    server.answer("/api/social/v1/profile.get", 200, "{\"profile\":{\"scid\":\"u7\",\"name\":{\"name\":\"Ann\"}}}");
    bridge.init(true);
    until(() -> RuntimeEnvironment.getApplication().getSharedPreferences("IdProfiles", Context.MODE_PRIVATE).getString("u7", "").contains("Ann"));

    // A 500 on the next init leaves the saved profile in place, so its name is available at once.
    server.answer("/api/social/v1/profile.get", 500, "");
    new SupercellId().init(true);
    assertEquals("Ann", services().getIdProfile().getValue().getName());
    boolean[] failed = {false};
    // The listener sets the flag when the failed load updates the profile holder; the test waits
    // for that.
    services().getIdProfile().register(profile -> { failed[0] = true; return Unit.INSTANCE; });
    until(() -> failed[0]);
    assertTrue(services().getAnalyticsTracker().getEnabled());
  }
}
