package com.journeyapps.barcodescanner.a;

/**
 * Stand-in for the barcode-scanner library's preview-frame request: posted on the main thread, it
 * hands the request to the camera thread while the instance is open.
 */
final class g
  implements Runnable
{
  final e a;
  final u b;

  g(e instance, u callback)
  {
    a = instance;
    b = callback;
  }

  @Override
  public void run()
  {
    if (a.h)
    {
      a.g.a(new Runnable()
      {
        @Override
        public void run()
        {
          a.b.a(b);
        }
      });
    }
  }
}
