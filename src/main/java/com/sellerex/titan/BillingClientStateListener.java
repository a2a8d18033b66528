/*
 * Listener given to the billing client that stores each result it receives on the
 * PurchaseManagerGoogle it was built with. When the result's a field is 0, it first queries the
 * client with "inapp" and passes the two returned fields to the manager's purchase listener.
 */
package com.sellerex.titan;

class BillingClientStateListener implements com.android.billingclient.api.c {
   final PurchaseManagerGoogle purchaseManager;

   BillingClientStateListener(PurchaseManagerGoogle manager) {
      this.purchaseManager = manager;
   }

   @Override
   public final void a(com.android.billingclient.api.e result) {
      if (result.a != 0) {
         int responseCode = result.a;
         String debugMessage = result.b;
      } else {
         com.android.billingclient.api.h.a purchasesResult = this.purchaseManager.billingClient.a("inapp");
         this.purchaseManager.purchaseListener.a(purchasesResult.b, purchasesResult.a);
      }

      // Stored after the query, so while the purchase listener runs, billingResult still holds the
      // previous result.
      this.purchaseManager.billingResult = result;
   }

   @Override
   public final void a() {
      PurchaseManagerGoogle manager = this.purchaseManager;
      com.android.billingclient.api.e.a builder = com.android.billingclient.api.e.a();
      // With no result from the client, the callback builds one itself, with a set to 3 and b set
      // to "onBillingServiceDisconnected".
      builder.a = 3;
      builder.b = "onBillingServiceDisconnected";
      manager.billingResult = builder.a();
   }
}
