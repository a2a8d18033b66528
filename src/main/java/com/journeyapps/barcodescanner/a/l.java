/*
 * Tears the camera down: stops focus, unregisters the light listener, stops a running preview and
 * releases the camera. Each reference is nulled, so a repeated run skips that step. Exceptions are
 * swallowed, so e's closed flag, the zxing_camera_closed message and the executor's counter are
 * still updated after a failed step.
 */
package com.journeyapps.barcodescanner.a;

import android.hardware.SensorManager;

import com.google.zxing.client.android.R;
import com.google.zxing.client.android.a_2;

class l
  implements Runnable
{
  final e a;
  
  l(e instance)
  {
    a = instance;
  }
  
  @Override
  public void run()
  {
    try
    {
      m manager = a.b;
      if (manager.c != null)
      {
        manager.c.b();
        manager.c = null;
      }
      if (manager.d != null)
      {
        a_2 lightManager = manager.d;
        if (lightManager.b != null)
        {
          ((SensorManager)lightManager.c.getSystemService("sensor")).unregisterListener(lightManager);
          lightManager.b = null;
        }
        manager.d = null;
      }
      if ((manager.a != null) && (manager.e))
      {
        manager.a.stopPreview();
        manager.k.a = null;
        manager.e = false;
      }
      m releaseManager = a.b;
      if (releaseManager.a != null)
      {
        releaseManager.a.release();
        releaseManager.a = null;
      }
    }
    catch (Exception ex)
    {
    }
    // Reached even when release threw, so e is marked closed either way.
    e.access$800(a, true);
    a.c.sendEmptyMessage(R.id.zxing_camera_closed);
    p executor = a.g;
    synchronized (executor.b)
    {
      executor.a--;
      if (executor.a == 0) {
        executor.b();
      }
      return;
    }
  }
}
