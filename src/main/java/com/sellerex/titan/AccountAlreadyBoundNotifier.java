/*
 * Runnable that, when run, tells the shared com.sellerex.id.SupercellId instance that the account
 * is already bound.
 */
package com.sellerex.titan;

class AccountAlreadyBoundNotifier implements Runnable {
   final SupercellId supercellId;

   AccountAlreadyBoundNotifier(SupercellId supercellId) {
      this.supercellId = supercellId;
   }

   @Override
   public void run() {
      com.sellerex.id.SupercellId.INSTANCE.accountAlreadyBound();
   }
}
