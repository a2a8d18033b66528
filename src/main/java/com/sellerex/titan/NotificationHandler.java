/*
 * Runnable that passes a notification payload, with the app, to handleNotification on the shared
 * com.sellerex.id.SupercellId instance when run.
 */
package com.sellerex.titan;

class NotificationHandler implements Runnable {
   final SupercellId supercellId;
   final String payload;
   final GameApp app;

   NotificationHandler(SupercellId supercellId, String payload, GameApp app) {
      this.supercellId = supercellId;
      this.payload = payload;
      this.app = app;
   }

   @Override
   public void run() {
      com.sellerex.id.SupercellId.INSTANCE.handleNotification(this.app, this.payload);
   }
}
