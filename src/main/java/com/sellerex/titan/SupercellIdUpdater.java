package com.sellerex.titan;

class SupercellIdUpdater implements Runnable {
   final SupercellId supercellId;

   SupercellIdUpdater(SupercellId supercellId) {
      this.supercellId = supercellId;
   }

   @Override
   public void run() {
      // Calls the SupercellId helper for this instance with 0L as the long argument.
      SupercellId.access$700(this.supercellId, 0L);
   }
}
