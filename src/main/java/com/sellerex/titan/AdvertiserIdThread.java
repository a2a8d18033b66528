package com.sellerex.titan;

class AdvertiserIdThread extends Thread {
   @Override
   public void run() {
      // Priority 10 is THREAD_PRIORITY_BACKGROUND, so the blocking fetch runs below normal
      // priority.
      android.os.Process.setThreadPriority(10);
      ApplicationUtil.getAdvertiserIDBlocking();
      // The fetched flag is set only after the blocking fetch has returned.
      ApplicationUtil.advertiserIdFetched.compareAndSet(false, true);
   }
}
