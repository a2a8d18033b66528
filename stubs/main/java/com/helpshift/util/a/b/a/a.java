package com.helpshift.util.a.b.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the support SDK's dispatcher: a() runs SDK work at once on the caller's thread,
 * c() runs screen work on the main thread.
 */
public final class a
{
  private a() {}

  public static void a(Runnable work)
  {
    work.run();
  }

  public static void c(Runnable work)
  {
    new Handler(Looper.getMainLooper()).post(work);
  }
}
