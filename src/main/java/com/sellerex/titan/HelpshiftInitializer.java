/*
 * Runnable that passes the stored receiver and data map to CoreInternal.a when run. The
 * pushService field is kept, but run does not use it.
 */
package com.sellerex.titan;

import com.helpshift.CoreInternal;

import java.util.Map;

class HelpshiftInitializer implements Runnable {
   final PushMessageService pushService;
   final PushMessageService receiver;
   final Map data;

   HelpshiftInitializer(
      PushMessageService service,
      PushMessageService receiver,
      Map data
   ) {
      this.pushService = service;
      this.receiver = receiver;
      this.data = data;
   }

   @Override
   public void run() {
      CoreInternal.a(this.receiver, this.data);
   }
}
