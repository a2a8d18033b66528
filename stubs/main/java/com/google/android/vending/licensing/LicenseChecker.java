package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the licence library's checker. The licence server can't be had, so no check is ever
 * answered as licensed: each one ends, on the main thread, in dontAllow(RETRY).
 */
public class LicenseChecker
{
  private final Handler handler = new Handler(Looper.getMainLooper());

  public LicenseChecker(Context context, String publicKey)
  {
  }

  public void checkAccess(final LicenseCheckerCallback callback)
  {
    handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        callback.dontAllow(LicenseCheckerCallback.RETRY);
      }
    });
  }
}
