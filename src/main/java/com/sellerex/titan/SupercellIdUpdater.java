/*
 * Runnable that acts on the SupercellId it holds, unlike the runnables that call the shared
 * com.sellerex.id.SupercellId.INSTANCE.
 */
package com.sellerex.titan;

class SupercellIdUpdater implements Runnable {
   final SupercellId supercellId;

   SupercellIdUpdater(SupercellId supercellId) {
      this.supercellId = supercellId;
   }

   @Override
   public void run() {
      // Clears this instance's native object pointer.
      this.supercellId.setObjPtr(0L);
   }
}
