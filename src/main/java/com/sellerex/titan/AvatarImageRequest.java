/*
 * Runnable that passes one avatar string to the shared com.sellerex.id.SupercellId instance when
 * run, asking for that avatar's image data.
 */
package com.sellerex.titan;

class AvatarImageRequest implements Runnable {
   final SupercellId supercellId;
   final String avatarString;

   AvatarImageRequest(SupercellId supercellId, String avatarString) {
      this.supercellId = supercellId;
      this.avatarString = avatarString;
   }

   @Override
   public void run() {
      com.sellerex.id.SupercellId.INSTANCE.requestImageDataForAvatarString(this.avatarString);
   }
}
