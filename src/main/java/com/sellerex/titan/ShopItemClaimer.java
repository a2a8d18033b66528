/*
 * Runnable that passes one item id to claimShopItem on the shared com.sellerex.id.SupercellId
 * instance when run.
 */
package com.sellerex.titan;

class ShopItemClaimer implements Runnable {
   final SupercellId supercellId;
   final String itemId;

   ShopItemClaimer(SupercellId supercellId, String itemId) {
      this.supercellId = supercellId;
      this.itemId = itemId;
   }

   @Override
   public void run() {
      com.sellerex.id.SupercellId.INSTANCE.claimShopItem(this.itemId);
   }
}
