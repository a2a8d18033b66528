package com.sellerex.titan;

class AdvertiserIdThread extends Thread {
   @Override
   public void run() {
      // The blocking fetch runs at background priority, below normal priority.
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
      ApplicationUtil.getAdvertiserIDBlocking();
      // The fetched flag is set only after the blocking fetch has returned.
      ApplicationUtil.advertiserIdFetched.compareAndSet(false, true);
   }
}
