/*
 * Tests PurchaseManagerGoogle against a billing client that the test steers, covering product
 * queries, buying, consuming, failure lists and reconnecting. The connection completes only when
 * the main looper is idled, so tests idle before adding products. The helpers build on each other:
 * queryGem connects and queries "gem", and buyPaidGem also marks the client paid and buys it. The
 * pendingRequests and purchaseRequestCount counters are checked to return to zero once a flow
 * ends.
 */
package com.sellerex.titan;

import android.os.Looper;

import com.android.billingclient.api.b;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerGoogleTest
{
    private PurchaseManagerGoogle manager;

    @Before
    public void setUp()
    {
        Robolectric.buildActivity(com.sellerex.clashquest.GameApp.class).setup();
        // The manager is not connected until the main looper runs, which
        // queryBeforeConnectionReportsNoService relies on by never idling.
        manager = new PurchaseManagerGoogle(GameApp.getInstance(), "key");
    }

    private void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so the connection is up, then queries the one in-app product "gem".
     */
    private void queryGem()
    {
        idle();
        manager.addProduct("gem", "inapp");
        manager.requestProductDetails();
        idle();
    }

    private void buyPaidGem()
    {
        queryGem();
        ((b) manager.billingClient).paid = true;
        manager.buyProduct("gem");
        idle();
    }

    @Test
    public void queriesAllProductsInBatchesInAppFirst() throws Exception
    {
        idle();
        // Adds 3 subscriptions and then 22 in-app products, 25 in all. All 25 must come back,
        // in-app first: indices 0 to 21 are inapp and 22 to 24 are subs, hence the checks at 21
        // and 22.
        for (int n = 0; n < 3; n++) manager.addProduct("sub" + n, "subs");
        for (int n = 0; n < 22; n++) manager.addProduct("gem" + n, "inapp");
        manager.requestProductDetails();
        idle();
        JSONArray details = new JSONArray(manager.getProductDetails());
        assertEquals(25, details.length());
        assertEquals("inapp", details.getJSONObject(21).getString("type"));
        assertEquals("subs", details.getJSONObject(22).getString("type"));
        assertEquals(0, manager.getQueryErrorCode());
    }

    @Test
    public void queryBeforeConnectionReportsNoService()
    {
        manager.addProduct("gem", "inapp");
        manager.requestProductDetails();
        // Without a connection the query sets the error code to -100 and leaves the details as an
        // empty string.
        assertEquals(-100, manager.getQueryErrorCode());
        assertEquals("", manager.getProductDetails());
    }

    @Test
    public void buyingAnUnqueriedIdDoesNothing()
    {
        idle();
        // "gem" was never queried, so buying it starts no request and adds nothing to the finished
        // or failed lists.
        manager.buyProduct("gem");
        idle();
        assertEquals(0, manager.pendingRequests);
        assertEquals(0, manager.takeFinishedProducts().length + manager.takeFailedProducts().length);
    }

    @Test
    public void unpaidFlowFinishesWithCountersAtZero()
    {
        queryGem();
        // One request is pending right after buyProduct. After idling, an unpaid flow still lists
        // "gem" as finished but holds no purchase.
        manager.buyProduct("gem");
        assertEquals(1, manager.pendingRequests);
        idle();
        assertArrayEquals(new String[] {"gem"}, manager.takeFinishedProducts());
        assertEquals(0, manager.getPurchases().length);
        assertEquals(0, manager.pendingRequests + manager.purchaseRequestCount);
    }

    @Test
    public void paidPurchaseLandsAndConsumeSendsItsToken()
    {
        buyPaidGem();
        assertEquals("gem", manager.getPurchases()[0].productId);
        assertEquals(0, manager.pendingRequests);
        // Consuming drops the purchase from getPurchases and empties the client's in-app
        // purchases.
        manager.consumeProduct("gem");
        idle();
        assertEquals(0, manager.getPurchases().length);
        assertTrue(manager.billingClient.a("inapp").a.isEmpty());
    }

    @Test
    public void rebuyingAnOwnedProductFails()
    {
        buyPaidGem();
        // The earlier purchase is still unconsumed, so a second buy is reported as failed with
        // response code 7.
        manager.buyProduct("gem");
        idle();
        PurchaseManager.BillingProductFailed[] failed = manager.takeFailedProducts();
        assertEquals("gem", failed[0].productId);
        assertEquals(7, failed[0].responseCode);
    }

    @Test
    public void reconnectDoesNotListAPurchaseTwice()
    {
        buyPaidGem();
        // A fresh connection through BillingClientStateListener makes the manager read purchases
        // again. The purchase it already holds must not be listed twice.
        manager.billingClient.a(new BillingClientStateListener(manager));
        idle();
        assertEquals(1, manager.getPurchases().length);
    }
}
