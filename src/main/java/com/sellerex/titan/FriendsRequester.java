/*
 * Runnable that asks the shared com.sellerex.id.SupercellId instance for the friends list when
 * run.
 */
package com.sellerex.titan;

class FriendsRequester implements Runnable {
   final SupercellId supercellId;

   FriendsRequester(SupercellId supercellId) {
      this.supercellId = supercellId;
   }

   @Override
   public void run() {
      com.sellerex.id.SupercellId.INSTANCE.requestFriends();
   }
}
