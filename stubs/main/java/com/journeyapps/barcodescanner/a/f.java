package com.journeyapps.barcodescanner.a;

/**
 * Stand-in for the barcode-scanner library's torch task, run on the camera thread.
 */
final class f
  implements Runnable
{
  final e a;
  final boolean b;

  f(e instance, boolean enabled)
  {
    a = instance;
    b = enabled;
  }

  @Override
  public void run()
  {
    a.b.a(b);
  }
}
