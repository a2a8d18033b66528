package com.sellerex.titan;

class DonationResponder implements Runnable {
   final SupercellId supercellId;
   final String donationId;
   final boolean accepted;
   final GameApp app;

   DonationResponder(SupercellId supercellId, String donationId, boolean accepted, GameApp app) {
      this.supercellId = supercellId;
      this.donationId = donationId;
      this.accepted = accepted;
      this.app = app;
   }

   @Override
   public void run() {
      // Sends the accept or decline for donationId, with the app as context, to the shared
      // instance.
      com.sellerex.id.SupercellId.INSTANCE.respondToDonation(this.app, this.donationId, this.accepted);
   }
}
