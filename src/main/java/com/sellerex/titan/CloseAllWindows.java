/*
 * Runnable that asks the shared com.sellerex.id.SupercellId instance to close all of its windows
 * when run.
 */
package com.sellerex.titan;

class CloseAllWindows implements Runnable {
   final SupercellId supercellId;

   CloseAllWindows(SupercellId supercellId) {
      this.supercellId = supercellId;
   }

   @Override
   public void run() {
      com.sellerex.id.SupercellId.INSTANCE.closeAllWindows();
   }
}
