/*
 * Handles a billing result and a list of purchases for a PurchaseManagerGoogle, choosing its path
 * by the result's a field. Codes 1, 7 and 6 end the request for currentProductId: code 1 adds it
 * to finishedProducts, while 7 and 6 record a BillingProductFailed. Each of these then clears
 * currentProductId, lowers pendingRequests and returns. Code 0 adds a PurchaseInfo to purchases
 * for each purchase that qualifies. Any other code, or code 0 with a null list, changes nothing.
 */
package com.sellerex.titan;

import java.util.List;

class PurchasesUpdatedListener implements com.android.billingclient.api.i {
   final PurchaseManagerGoogle purchaseManager;

   PurchasesUpdatedListener(PurchaseManagerGoogle manager) {
      this.purchaseManager = manager;
   }

   @Override
   public final void a(com.android.billingclient.api.e result, List<com.android.billingclient.api.h> purchases) {
      int responseCode = result.a;
      String debugMessage = result.b;
      if (purchases != null) {
         for (com.android.billingclient.api.h purchase : purchases) {
            purchase.a();
            purchase.b();
            purchase.c();
            purchase.d();
         }
      }

      if (result.a == 1) {
         // Records the product that was in flight; currentProductId is cleared right after, so the
         // next request starts from "".
         this.purchaseManager.finishedProducts.add(this.purchaseManager.currentProductId);
         this.purchaseManager.currentProductId = "";
         synchronized (this) {
            PurchaseManagerGoogle manager = this.purchaseManager;
            // The count is clamped at zero: 2 becomes 1, and 0 stays 0, so an extra callback
            // cannot make it negative.
            manager.pendingRequests = Math.max(manager.pendingRequests - 1, 0);
            return;
         }
      }

      if (result.a == 7) {
         PurchaseManager.BillingProductFailed failed = new PurchaseManager.BillingProductFailed();
         failed.responseCode = result.a;
         failed.debugMessage = result.b;
         // The failure is tied to currentProductId as it is now, before the line below clears it.
         failed.productId = this.purchaseManager.currentProductId;
         String message = "BillingProductFailed: " + failed;
         this.purchaseManager.failedProducts.add(failed);
         this.purchaseManager.currentProductId = "";
         synchronized (this) {
            PurchaseManagerGoogle manager = this.purchaseManager;
            manager.pendingRequests = Math.max(manager.pendingRequests - 1, 0);
            return;
         }
      }

      if (result.a == 0 && purchases != null) {
         for (com.android.billingclient.api.h purchase : purchases) {
            if (purchase.a != null) {
               String purchaseData = purchase.a;
               try {
                  if (purchase.b != null) {
                     String payload = purchase.c();
                     String token = purchase.b();
                     // A purchase qualifies only when its a and b fields are non-null and both the
                     // token from b() and the payload from c() are non-null and non-empty.
                     if (token != null && !token.isEmpty() && payload != null && !payload.isEmpty()) {
                        PurchaseManager.PurchaseInfo info = new PurchaseManager.PurchaseInfo();
                        info.orderId = purchase.a();
                        info.purchaseToken = token;
                        info.productId = purchase.a;
                        info.packageName = purchase.b;
                        info.developerPayload = payload;
                        info.valid = true;
                        // The token must also pass isKnownToken, and d() must return 1. Only then
                        // is the purchase added. Unlike the other branches, this one leaves
                        // currentProductId unchanged.
                        if (this.purchaseManager.isKnownToken(token) && purchase.d() == 1) {
                           this.purchaseManager.purchases.add(info);
                           synchronized (this) {
                              PurchaseManagerGoogle manager = this.purchaseManager;
                              // Lowered once per added purchase: two qualifying purchases take a
                              // count of 3 down to 1.
                              manager.pendingRequests = Math.max(manager.pendingRequests - 1, 0);
                           }
                        }
                     }
                  }
               } catch (Exception exception) {
                  // An exception from one purchase is reported here, and the loop goes on with the
                  // next purchase.
                  GameApp.debuggerException(exception);
               }
            }
         }
      }

      // Reached only for code 6, which is handled the same way as code 7.
      if (result.a == 6) {
         PurchaseManager.BillingProductFailed failed = new PurchaseManager.BillingProductFailed();
         failed.responseCode = result.a;
         failed.debugMessage = result.b;
         failed.productId = this.purchaseManager.currentProductId;
         String message = "BillingProduct BILLING_RESPONSE_RESULT_ERROR: " + failed;
         this.purchaseManager.failedProducts.add(failed);
         this.purchaseManager.currentProductId = "";
         synchronized (this) {
            PurchaseManagerGoogle manager = this.purchaseManager;
            manager.pendingRequests = Math.max(manager.pendingRequests - 1, 0);
            return;
         }
      }
   }
}
