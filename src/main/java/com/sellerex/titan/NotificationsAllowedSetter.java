/*
 * Runnable that passes the allowed flag, with the app, to setNotificationsAllowed on the shared
 * com.sellerex.id.SupercellId instance when run.
 */
package com.sellerex.titan;

class NotificationsAllowedSetter implements Runnable {
   final SupercellId supercellId;
   final boolean allowed;
   final GameApp app;

   NotificationsAllowedSetter(SupercellId supercellId, boolean allowed, GameApp app) {
      this.supercellId = supercellId;
      this.allowed = allowed;
      this.app = app;
   }

   @Override
   public void run() {
      com.sellerex.id.SupercellId.INSTANCE.setNotificationsAllowed(this.app, this.allowed);
   }
}
