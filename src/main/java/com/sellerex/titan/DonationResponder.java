package com.sellerex.titan;

class DonationResponder implements Runnable {
   final SupercellId supercellId;
   final String requestId;
   final boolean accepted;
   final GameApp app;

   DonationResponder(SupercellId supercellId, String requestId, boolean accepted, GameApp app) {
      this.supercellId = supercellId;
      this.requestId = requestId;
      this.accepted = accepted;
      this.app = app;
   }

   @Override
   public void run() {
      // Sends the accept or decline for requestId, with the app as context, to the shared
      // instance.
      com.sellerex.id.SupercellId.INSTANCE.respondToDonation(this.app, this.requestId, this.accepted);
   }
}
