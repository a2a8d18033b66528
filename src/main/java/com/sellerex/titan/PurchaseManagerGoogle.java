/*
 * Fetches store product details in batches and starts purchases and consumptions through
 * billingClient. queryProducts fills the shared pendingProducts queue from productIds and calls
 * queryPendingProducts, which removes one batch of a single type and sends it with a
 * PurchaseQueryListener. That listener records each returned entry in productDetailsMap and
 * appends its JSON to one shared array. It then asks for the next batch until the queue is empty
 * or errorCode is set, and only then publishes productDetailsJson, queryErrorMessage and
 * queryErrorCode. purchaseProduct reads productDetailsMap, so a product can be bought only after
 * its details came back, and queries, purchases and consumption all first check that
 * billingResult's a code is 0.
 */
package com.sellerex.titan;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseManagerGoogle extends PurchaseManager
{
    /**
     * Built once in the constructor from the builder's context and purchaseListener; every query,
     * purchase and consume request goes through it.
     */
    com.android.billingclient.api.a billingClient;

    /**
     * Product ids still waiting to be queried. It is refilled only when empty and drained batch by
     * batch, and takePendingProductsOfType holds its lock while removing ids.
     */
    private final Vector<String> pendingProducts;
    /**
     * errorMessage and errorCode collect the outcome across all batches of one query: 0 means no
     * error so far, -2 a JSON failure and -3 a missing list. Both are reset when a query starts
     * and again after they are published.
     */
    private String errorMessage;
    private int errorCode;
    /**
     * Set to the product id each time a purchase request reaches billingClient.
     */
    String currentProductId;
    /**
     * Holds the last product id asked for while billingResult's code was not 0; purchaseProduct
     * sends no request in that case.
     */
    private String pendingProductId;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;
    /**
     * Keyed by each returned entry's a() value; filled by PurchaseQueryListener and read by
     * purchaseProduct and getProductDetailsImplementation.
     */
    private HashMap<String, com.android.billingclient.api.j> productDetailsMap;
    /**
     * Readiness gate: queryProducts, purchaseProduct, consumePurchase and isBillingReady all
     * compare its a code with 0. The constructor starts it at code 3, so none of them proceed
     * until the field is replaced.
     */
    com.android.billingclient.api.e billingResult;
    /**
     * Field initializers run before the constructor body, so this is already non-null when the
     * constructor hands it to the client builder.
     */
    com.android.billingclient.api.i purchaseListener = new PurchasesUpdatedListener(this);

    // Collects product details as JSON and keeps querying while products are pending and no error occurred
    class PurchaseQueryListener implements com.android.billingclient.api.l
    {
        private JSONArray detailsArray;

        public PurchaseQueryListener(JSONArray detailsArray)
        {
            this.detailsArray = detailsArray;
        }

        /**
         * Handles one batch's answer. With a 0 code and a list, each entry is stored and its JSON
         * appended; a JSONException leaves the loop, skipping the rest of that list, and sets -2.
         * A null list sets -3. A non-zero code sets no error, so the next batch is still
         * requested.
         */
        @Override
        public final void a(com.android.billingclient.api.e result, List<com.android.billingclient.api.j> list)
        {
            if (result.a == 0)
            {
                if (list != null)
                {
                    Integer theSize = list.size();

                    try
                    {
                        for (com.android.billingclient.api.j details : list)
                        {
                            productDetailsMap.put(details.a(), details);

                            JSONObject detailsObject = new JSONObject(details.a);
                            detailsArray.put(detailsObject);
                        }

                    } catch (JSONException err)
                    {
                        errorMessage = err.getMessage();
                        errorCode = -2;
                        GameApp.debuggerException(err);
                    }
                }
                else
                {
                    errorMessage = "<>";
                    errorCode = -3;
                }

            }

            // Publishes only when no ids are left or an error was set. After an error, ids still
            // queued stay in pendingProducts, and the next queryProducts resumes with them instead
            // of refilling from productIds.
            if (pendingProducts.isEmpty() || errorCode != 0)
            {
                synchronized(detailsArray)
                {
                    synchronized(productDetailsJson)
                    {
                        productDetailsJson = detailsArray.toString();
                    }
                }

                // Moves the accumulated error into the query fields, then clears the per-query
                // state for the next run.
                queryErrorMessage = errorMessage;
                queryErrorCode = errorCode;

                errorMessage = "";
                errorCode = 0;
            }
            else
            {
                // Passes the same detailsArray on, so entries from all batches pile up in one
                // array. Example: 25 inapp ids give a batch of 20, then one of 5, and the second
                // answer publishes all 25.
                queryPendingProducts(detailsArray);
            }
        }
    }

    @Override
    protected final void queryProducts()
    {
        errorMessage = "";
        errorCode = 0;

        // Without a ready client no request is sent; the JSON is cleared and the error code
        // depends on the stored result. Codes 2 and -3 give -101, and every other non-zero code
        // gives -100, so the initial code 3 gives -100.
        if (billingResult.a != 0)
        {
            int responseCode = billingResult.a;

            productDetailsJson = "";
            queryErrorMessage = "No Billing service available";
            if (billingResult.a == 2 || billingResult.a == -3)
            {
                queryErrorCode = -101;
            }
            else
            {
                queryErrorCode = -100;
            }
            return;
        }

        // Only an empty queue is refilled, so a query started while ids remain continues the
        // earlier queue rather than adding productIds again.
        if (pendingProducts.isEmpty())
        {
            pendingProducts.addAll(productIds);
        }

        // A fresh array for each query; the chain of listeners fills it and serializes it once at
        // the end.
        JSONArray detailsArray = new JSONArray();
        queryPendingProducts(detailsArray);
    }

    // Removes and returns up to 20 pending products of the given type
    private java.util.ArrayList<String> takePendingProductsOfType(String productType)
    {
        synchronized(pendingProducts)
        {
            // The cap comes from the whole queue, not one type. With 22 inapp and 3 subs pending,
            // this takes 20 inapp. The next batch sees 5 left, caps at 5 and takes the 2 inapp, and
            // the one after takes the 3 subs.
            int numProducts = java.lang.Math.min(pendingProducts.size(), 20);
            java.util.ArrayList<String> appProducts = new java.util.ArrayList<String>(numProducts);
            java.util.Iterator<String> productIt = pendingProducts.iterator();

            while(productIt.hasNext())
            {
                String productId = productIt.next();
                // Ids of other types are skipped but left in place, keeping their order for a
                // later batch.
                String thisProductType = getProductType(productId);
                if (false == thisProductType.equals(productType))
                {
                    continue;
                }

                appProducts.add(productId);
                productIt.remove();

                if (appProducts.size() >= numProducts)
                {
                    break;
                }
            }

            return appProducts;
        }
    }

    private void queryPendingProducts(JSONArray detailsArray)
    {
        // With nothing queued no request is sent and no listener runs, so with an empty productIds
        // the published JSON and query error fields keep their earlier values.
        if (pendingProducts.isEmpty())
        {
            return;
        }

        String pendingProductsSize = Integer.toString(pendingProducts.size());

        java.util.ArrayList<String> inAppProducts = takePendingProductsOfType("inapp");
        // Subs are taken only when no inapp is pending, since one batch queries one type.
        java.util.ArrayList<String> subsProducts = inAppProducts.isEmpty() ? takePendingProductsOfType("subs") : new java.util.ArrayList<String>();
        PurchaseQueryListener responseListener = new PurchaseQueryListener(detailsArray);

        // If every queued id has a type other than inapp and subs, both lists are empty, nothing
        // is sent and the listener never publishes.
        if (!inAppProducts.isEmpty())
        {
            com.android.billingclient.api.k.a params = com.android.billingclient.api.k.a();
            params.a(inAppProducts).a = "inapp";
            billingClient.a(params.a(), responseListener);
        }
        else if (!subsProducts.isEmpty())
        {
            com.android.billingclient.api.k.a params = com.android.billingclient.api.k.a();
            params.a(subsProducts).a = "subs";
            billingClient.a(params.a(), responseListener);
        }
    }

    @Override
    protected final void purchaseProduct(String productId)
    {
        // Before billing is ready the id is only remembered and no request goes out.
        if (billingResult.a != 0)
        {
            pendingProductId = productId;
            return;
        }

        com.android.billingclient.api.j productDetails = productDetailsMap.get(productId);
        // Ids whose details never arrived from a query are ignored, with no request and no error.
        if (productDetails == null)
        {
            return;
        }

        currentProductId = productId;
        // Counted before the request is sent, so the count includes requests that later return a
        // non-zero code.
        synchronized (this)
        {
            purchaseRequestCount++;
        }

        // The request carries exactly one details entry, the one found above.
        com.android.billingclient.api.d.a params = new com.android.billingclient.api.d.a((byte) 0);

        ArrayList<com.android.billingclient.api.j> detailsList = new ArrayList<com.android.billingclient.api.j>();
        detailsList.add(productDetails);
        params.b = detailsList;

        if (obfuscatedAccountId != null && !obfuscatedAccountId.isEmpty())
        {
            params.a = obfuscatedAccountId;
        }

        com.android.billingclient.api.e billingResult2 = billingClient.a(GameApp.getInstance(), params.a());
        int billingResultCode = billingResult2.a;
        if (billingResultCode != 0)
        {
            BillingProductFailed failedOutcome = new BillingProductFailed();
            failedOutcome.productId = productId;
            failedOutcome.responseCode = billingResult2.a;
        }
    }

    @Override
    protected final void consumePurchase(String productId)
    {
        // Scans purchases in order and handles only the first entry whose productId matches, then
        // returns; with no match nothing happens.
        for(int i = 0; i < purchases.size(); i++)
        {
            PurchaseInfo purchaseInfo = purchases.get(i);
            if(productId.equals(purchaseInfo.productId))
            {
                // handlePurchase runs before the readiness check, so it happens even when billing
                // is not ready and no consume request is sent.
                handlePurchase(i);
                if (billingResult.a == 0)
                {
                    com.android.billingclient.api.f.a builder = new com.android.billingclient.api.f.a((byte) 0);
                    builder.a = purchaseInfo.purchaseToken;
                    // A null purchase token throws out of this method after handlePurchase has
                    // already run for that entry.
                    if (null == builder.a)
                    {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    com.android.billingclient.api.f params = new com.android.billingclient.api.f((byte) 0);
                    params.a = builder.a;
                    // Each consume request gets its own new ConsumeResponseListener bound to this
                    // manager.
                    billingClient.a(params, new ConsumeResponseListener(this));
                }
                return;
            }
        }
    }

    public PurchaseManagerGoogle(GameApp gameApp, String publicKey)
    {
        super(gameApp);

        GameApp theGame = GameApp.getInstance();
        com.android.billingclient.api.a.a_2 builder =
                new com.android.billingclient.api.a.a_2(theGame);

        // The builder gets purchaseListener and a true flag; the three checks below reject a
        // missing context, a missing listener or a false flag with IllegalArgumentException.
        builder.c = purchaseListener;
        builder.a = true;
        if (builder.b == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        com.android.billingclient.api.i purchaseListener2 = builder.c;
        if (purchaseListener2 == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (!builder.a) {
            throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
        }

        Context context = builder.b;
        com.android.billingclient.api.i listener = builder.c;
        billingClient = new com.android.billingclient.api.b(context, listener);

        // The remaining fields are set only after the client exists; the string fields start empty
        // rather than null.
        pendingProducts = new Vector<>();
        errorMessage = "";
        errorCode = 0;
        currentProductId = "";
        pendingProductId = "";
        obfuscatedAccountId = "";
        obfuscatedProfileId = "";
        productDetailsMap = new HashMap<>();

        // Billing counts as unavailable until the service connection is set up
        com.android.billingclient.api.e.a resultBuilder = com.android.billingclient.api.e.a();
        resultBuilder.a = 3;
        resultBuilder.b = "onBillingServiceDisconnected";
        com.android.billingclient.api.e lResult = resultBuilder.a();

        // Assigned before the state listener is registered, so isBillingReady returns false
        // instead of failing on a null field.
        billingResult = lResult;

        BillingClientStateListener stateListener = new BillingClientStateListener(this);

        billingClient.a(stateListener);

    }

    @Override
    protected final boolean isBillingReady() {
        // Reads the stored billingResult, while isBillingAvailable asks billingClient directly, so
        // the two can disagree.
        return (billingResult.a == 0);
    }

    public boolean isBillingAvailable()
    {
        return(billingClient.a());
    }


    @Override
    public String getProductDetailsImplementation(String productId)
    {
        com.android.billingclient.api.j productDetails = productDetailsMap.get(productId);
        // Returns the same string the listener parsed into JSON, or an empty string for an unknown
        // id.
        return (productDetails != null) ? productDetails.a : "";
    }

    @Override
    public void doSignInAfterGoogleLogin()
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    protected final void setObfuscatedIds(String accountId, String profileId)
    {
        // The account id takes effect on the next purchaseProduct, and only when non-empty.
        obfuscatedAccountId = accountId;
        obfuscatedProfileId = profileId;
    }
}
