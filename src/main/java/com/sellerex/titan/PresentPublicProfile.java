package com.sellerex.titan;

class PresentPublicProfile implements Runnable {
   final SupercellId supercellId;
   final String userId;
   final GameApp app;

   PresentPublicProfile(SupercellId supercellId, String userId, GameApp app) {
      this.supercellId = supercellId;
      this.userId = userId;
      this.app = app;
   }

   @Override
   public void run() {
      // Shows the public profile for userId on top of the given app activity.
      com.sellerex.id.SupercellId.INSTANCE.presentPublicProfile(this.app, this.userId);
   }
}
