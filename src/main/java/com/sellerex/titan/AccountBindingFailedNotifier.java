/*
 * Runnable that, when run, tells the shared com.sellerex.id.SupercellId instance that account
 * binding failed.
 */
package com.sellerex.titan;

class AccountBindingFailedNotifier implements Runnable {
   final SupercellId supercellId;

   AccountBindingFailedNotifier(SupercellId supercellId) {
      this.supercellId = supercellId;
   }

   @Override
   public void run() {
      com.sellerex.id.SupercellId.INSTANCE.accountBindingFailed();
   }
}
