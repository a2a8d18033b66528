package com.sellerex.titan;

class ShopItemClaimCompleter implements Runnable {
   final SupercellId supercellId;
   final String itemId;

   ShopItemClaimCompleter(SupercellId supercellId, String itemId) {
      this.supercellId = supercellId;
      this.itemId = itemId;
   }

   @Override
   public void run() {
      // Completes the claim for itemId through the shared SupercellId instance.
      com.sellerex.id.SupercellId.INSTANCE.completeClaimShopItem(this.itemId);
   }
}
