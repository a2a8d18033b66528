package com.journeyapps.barcodescanner;

import android.os.Looper;

/**
 * Stand-in for the barcode-scanner library's thread check.
 */
public class af
{
  /** Throws unless called on the main thread. */
  public static void a()
  {
    if (Looper.myLooper() != Looper.getMainLooper())
    {
      throw new IllegalStateException("Must be called from the main thread.");
    }
  }
}
