package com.sellerex.titan;

class SupercellIdPresenter implements Runnable {
   final SupercellId supercellId;
   final String initialAccountId;
   final GameApp app;
   final String additionalAccountId;

   SupercellIdPresenter(SupercellId supercellId, String initialAccountId, GameApp app, String additionalAccountId) {
      this.supercellId = supercellId;
      this.initialAccountId = initialAccountId;
      this.app = app;
      this.additionalAccountId = additionalAccountId;
   }

   @Override
   public void run() {
      // Presents the account UI for initialAccountId over the app. additionalAccountId is passed
      // through unchanged.
      com.sellerex.id.SupercellId.INSTANCE.present(this.app, this.initialAccountId, this.additionalAccountId);
   }
}
