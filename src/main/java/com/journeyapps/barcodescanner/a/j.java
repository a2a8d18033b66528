/*
 * Runs the manager's b() on an open camera, then posts zxing_prewiew_size_ready with access$1500's
 * result if handler c is set. A closed camera or any failure becomes e's error message.
 */
package com.journeyapps.barcodescanner.a;

import com.google.zxing.client.android.R;

class j
  implements Runnable
{
  final e a;
  
  j(e instance)
  {
    a = instance;
  }
  
  @Override
  public void run()
  {
    try
    {
      m manager = a.b;
      if (manager.a == null) {
        throw new RuntimeException("Camera not open");
      }
      manager.b();
      if (a.c != null) {
        a.c.obtainMessage(R.id.zxing_prewiew_size_ready, e.access$1500(a)).sendToTarget();
      }
    }
    catch (Exception ex)
    {
      e.access$1400(a, ex);
    }
  }
}
