package com.sellerex.titan;

class AccountBoundNotifier implements Runnable {
   final SupercellId supercellId;
   final String accountId;

   AccountBoundNotifier(SupercellId supercellId, String accountId) {
      this.supercellId = supercellId;
      this.accountId = accountId;
   }

   @Override
   public void run() {
      // Reports the bound accountId to the shared SupercellId instance when this runs.
      com.sellerex.id.SupercellId.INSTANCE.accountBound(this.accountId);
   }
}
