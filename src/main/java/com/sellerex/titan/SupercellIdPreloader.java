/*
 * Runnable that tells the shared com.sellerex.id.SupercellId instance to preload when run.
 */
package com.sellerex.titan;

class SupercellIdPreloader implements Runnable {
   final SupercellId supercellId;

   SupercellIdPreloader(SupercellId supercellId) {
      this.supercellId = supercellId;
   }

   @Override
   public void run() {
      com.sellerex.id.SupercellId.INSTANCE.preload();
   }
}
