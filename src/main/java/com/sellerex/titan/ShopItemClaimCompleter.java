package com.sellerex.titan;

class ShopItemClaimCompleter implements Runnable {
   final SupercellId supercellId;
   final String claimId;

   ShopItemClaimCompleter(SupercellId supercellId, String claimId) {
      this.supercellId = supercellId;
      this.claimId = claimId;
   }

   @Override
   public void run() {
      // Completes the claim claimId through the shared SupercellId instance.
      com.sellerex.id.SupercellId.INSTANCE.completeClaimShopItem(this.claimId);
   }
}
