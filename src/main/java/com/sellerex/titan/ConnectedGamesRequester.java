/*
 * Runnable that asks the shared com.sellerex.id.SupercellId instance for the connected games when
 * run.
 */
package com.sellerex.titan;

class ConnectedGamesRequester implements Runnable {
   final SupercellId supercellId;

   ConnectedGamesRequester(SupercellId supercellId) {
      this.supercellId = supercellId;
   }

   @Override
   public void run() {
      com.sellerex.id.SupercellId.INSTANCE.requestConnectedGames();
   }
}
