package com.sellerex.titan;

class ErrorPopupShower implements Runnable {
   final SupercellId supercellId;
   final String message;
   final GameApp app;

   ErrorPopupShower(SupercellId supercellId, String message, GameApp app) {
      this.supercellId = supercellId;
      this.message = message;
      this.app = app;
   }

   @Override
   public void run() {
      // Shows message as an error popup over the app through the shared instance.
      com.sellerex.id.SupercellId.INSTANCE.showErrorPopup(this.app, this.message);
   }
}
