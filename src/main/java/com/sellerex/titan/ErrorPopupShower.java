package com.sellerex.titan;

class ErrorPopupShower implements Runnable {
   final SupercellId supercellId;
   final String errorCode;
   final GameApp app;

   ErrorPopupShower(SupercellId supercellId, String errorCode, GameApp app) {
      this.supercellId = supercellId;
      this.errorCode = errorCode;
      this.app = app;
   }

   @Override
   public void run() {
      // Shows the error popup for errorCode over the app through the shared instance.
      com.sellerex.id.SupercellId.INSTANCE.showErrorPopup(this.app, this.errorCode);
   }
}
