package com.sellerex.titan;

class SupercellIdPresenter implements Runnable {
   final SupercellId supercellId;
   final String userId;
   final GameApp app;
   final String source;

   SupercellIdPresenter(SupercellId supercellId, String userId, GameApp app, String source) {
      this.supercellId = supercellId;
      this.userId = userId;
      this.app = app;
      this.source = source;
   }

   @Override
   public void run() {
      // Presents the account UI for userId over the app. source is passed through unchanged.
      com.sellerex.id.SupercellId.INSTANCE.present(this.app, this.userId, this.source);
   }
}
