package com.sellerex.titan;

class SupercellIdSetup implements Runnable {
   final SupercellId supercellId;
   final GameApp app;
   final SupercellId delegate;

   SupercellIdSetup(SupercellId supercellId, GameApp app, SupercellId delegate) {
      this.supercellId = supercellId;
      this.app = app;
      this.delegate = delegate;
   }

   @Override
   public void run() {
      // delegate is both the delegate and what the storage adapter wraps; supercellId is not used.
      com.sellerex.id.SupercellId.INSTANCE
         .setupWithDelegate(this.app, this.delegate, new com.sellerex.titan.SupercellId.AccountStorageAdapter(this.delegate));
   }
}
