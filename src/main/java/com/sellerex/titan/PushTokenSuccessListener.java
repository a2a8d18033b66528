/*
 * Success callback that casts its value to InstanceIdResult and queues its b() value as a push
 * notification value update, with 0 and an empty string.
 */
package com.sellerex.titan;

import com.google.firebase.iid.InstanceIdResult;

class PushTokenSuccessListener implements com.google.android.gms.tasks.e {
   @Override
   public final void a(Object value) {
      InstanceIdResult result = (InstanceIdResult)value;
      GameApp.queuePushNotificationValueUpdate(0, result.b(), "");
   }
}
