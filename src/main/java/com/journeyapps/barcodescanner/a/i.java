/*
 * Opens a camera from the settings and stores it in the manager with its CameraInfo. A null camera
 * or any exception becomes e's error message instead of being thrown.
 */
package com.journeyapps.barcodescanner.a;

import android.hardware.Camera;

class i
  implements Runnable
{
  final e a_4;
  
  i(e instance)
  {
    a_4 = instance;
  }
  
  @Override
  public void run()
  {
    try
    {
      m manager = a_4.b;
      manager.a = com.google.zxing.client.android.a.a.a.b(manager.f.a_4);
      if (manager.a == null) {
        throw new RuntimeException("Failed to open camera");
      }
      int cameraId = com.google.zxing.client.android.a.a.a.a(manager.f.a_4);
      manager.b = new Camera.CameraInfo();
      Camera.getCameraInfo(cameraId, manager.b);
    }
    catch (Exception ex)
    {
      e.access$1400(a_4, ex);
    }
  }
}
