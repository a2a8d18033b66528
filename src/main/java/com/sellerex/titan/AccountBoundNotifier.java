package com.sellerex.titan;

class AccountBoundNotifier implements Runnable {
   final SupercellId supercellId;
   final String webUrl;

   AccountBoundNotifier(SupercellId supercellId, String webUrl) {
      this.supercellId = supercellId;
      this.webUrl = webUrl;
   }

   @Override
   public void run() {
      // Reports the bound webUrl to the shared SupercellId instance when this runs.
      com.sellerex.id.SupercellId.INSTANCE.accountBound(this.webUrl);
   }
}
