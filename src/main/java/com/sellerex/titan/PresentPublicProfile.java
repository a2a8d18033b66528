package com.sellerex.titan;

class PresentPublicProfile implements Runnable {
   final SupercellId supercellId;
   final String accountId;
   final GameApp app;

   PresentPublicProfile(SupercellId supercellId, String accountId, GameApp app) {
      this.supercellId = supercellId;
      this.accountId = accountId;
      this.app = app;
   }

   @Override
   public void run() {
      // Shows the public profile for accountId on top of the given app activity.
      com.sellerex.id.SupercellId.INSTANCE.presentPublicProfile(this.app, this.accountId);
   }
}
