package com.sellerex.titan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

/**
 * The engine's side of in-app purchases. The engine creates a store's subclass, adds product ids
 * with their type, queries them, reads the details JSON and the query error, buys and consumes, and
 * polls the purchases and the finished and failed products. The store's work is the subclass's.
 */
public abstract class PurchaseManager
{
    /** A paid purchase waiting to be consumed. */
    public static class PurchaseInfo
    {
        public String orderId;
        public String purchaseToken;
        public String productId;
        public String packageName;
        public String developerPayload;
        public boolean valid;
    }

    /** A purchase flow that ended with an error. */
    public static class BillingProductFailed
    {
        public String productId;
        public int responseCode;
        public String debugMessage;

        @Override
        public String toString()
        {
            return productId + " " + responseCode + " " + debugMessage;
        }
    }

    protected final Vector<String> productIds = new Vector<>();
    private final HashMap<String, String> productTypes = new HashMap<>();
    private final HashSet<String> handledTokens = new HashSet<>();
    protected String productDetailsJson = "";
    protected String queryErrorMessage = "";
    protected int queryErrorCode;
    /** Flows launched by purchaseProduct and not yet moved to pendingRequests. */
    protected int purchaseRequestCount;
    /** Flows launched and not yet answered. */
    protected int pendingRequests;
    protected final Vector<PurchaseInfo> purchases = new Vector<>();
    protected final Vector<String> finishedProducts = new Vector<>();
    protected final Vector<BillingProductFailed> failedProducts = new Vector<>();

    protected PurchaseManager(GameApp gameApp)
    {
    }

    protected abstract void queryProducts();

    protected abstract void purchaseProduct(String productId);

    protected abstract void consumePurchase(String productId);

    protected abstract boolean isBillingReady();

    protected abstract void setObfuscatedIds(String accountId, String profileId);

    public abstract String getProductDetailsImplementation(String productId);

    /** Called by sign-in once the player has signed in to the game service. */
    public abstract void doSignInAfterGoogleLogin();

    /** Adds a product id with its type ("inapp" or "subs"); an id added again takes the new type. */
    public void addProduct(String productId, String productType)
    {
        productTypes.put(productId, productType);
        if (!productIds.contains(productId))
        {
            productIds.add(productId);
        }
    }

    protected String getProductType(String productId)
    {
        return productTypes.get(productId);
    }

    public void requestProductDetails()
    {
        queryProducts();
    }

    /** The details of the last finished query as one JSON array, or "" while there are none. */
    public String getProductDetails()
    {
        return productDetailsJson;
    }

    public String getQueryErrorMessage()
    {
        return queryErrorMessage;
    }

    public int getQueryErrorCode()
    {
        return queryErrorCode;
    }

    public void buyProduct(String productId)
    {
        purchaseProduct(productId);
        synchronized (this)
        {
            pendingRequests += purchaseRequestCount;
            purchaseRequestCount = 0;
        }
    }

    public void consumeProduct(String productId)
    {
        consumePurchase(productId);
    }

    public void setObfuscatedAccountIds(String accountId, String profileId)
    {
        setObfuscatedIds(accountId, profileId);
    }

    /** The paid purchases not yet consumed. */
    public PurchaseInfo[] getPurchases()
    {
        return purchases.toArray(new PurchaseInfo[0]);
    }

    /** The products whose flow ended without a purchase since the last call. */
    public String[] takeFinishedProducts()
    {
        synchronized (finishedProducts)
        {
            String[] finished = finishedProducts.toArray(new String[0]);
            finishedProducts.clear();
            return finished;
        }
    }

    /** The failed flows since the last call. */
    public BillingProductFailed[] takeFailedProducts()
    {
        synchronized (failedProducts)
        {
            BillingProductFailed[] failed = failedProducts.toArray(new BillingProductFailed[0]);
            failedProducts.clear();
            return failed;
        }
    }

    /**
     * True for a token the manager may take in: one already waiting in purchases, or already
     * handled, is not taken again when the store lists it once more.
     */
    protected synchronized boolean isKnownToken(String token)
    {
        if (handledTokens.contains(token))
        {
            return false;
        }
        for (PurchaseInfo info : getPurchases())
        {
            if (token.equals(info.purchaseToken))
            {
                return false;
            }
        }
        return true;
    }

    /** Takes the purchase at index out of purchases, as handled, before it is consumed. */
    protected synchronized void handlePurchase(int index)
    {
        handledTokens.add(purchases.remove(index).purchaseToken);
    }

    public void onDestroy()
    {
    }
}
