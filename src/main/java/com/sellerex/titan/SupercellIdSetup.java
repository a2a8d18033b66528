package com.sellerex.titan;

class SupercellIdSetup implements Runnable {
   final SupercellId supercellId;
   final GameApp app;
   final SupercellId secondId;

   SupercellIdSetup(SupercellId supercellId, GameApp app, SupercellId secondId) {
      this.supercellId = supercellId;
      this.app = app;
      this.secondId = secondId;
   }

   @Override
   public void run() {
      // Both the delegate and the storage adapter wrap secondId, not supercellId.
      com.sellerex.id.SupercellId.INSTANCE
         .setupWithDelegate(this.app, this.secondId, new com.sellerex.titan.SupercellId.AccountStorageAdapter(this.secondId));
   }
}
