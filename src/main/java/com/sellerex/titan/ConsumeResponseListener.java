/*
 * Callback that receives a billing result and a purchase token, and keeps the
 * PurchaseManagerGoogle that created it.
 */
package com.sellerex.titan;

class ConsumeResponseListener implements com.android.billingclient.api.g {
   final PurchaseManagerGoogle purchaseManager;

   ConsumeResponseListener(PurchaseManagerGoogle manager) {
      this.purchaseManager = manager;
   }

   @Override
   public final void a(com.android.billingclient.api.e result, String purchaseToken) {
      int responseCode = result.a;
   }
}
