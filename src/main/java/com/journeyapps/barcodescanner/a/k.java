/*
 * Starts the preview. The camera is bound to the SurfaceHolder when surface.a is set, otherwise to
 * the SurfaceTexture b. If the preview isn't already running, it is started, and a new focus
 * manager a and helper a_2 are built for it. The light listener is registered only when
 * lightManager.a.g is true and a light sensor exists. Any exception becomes e's error message.
 */
package com.journeyapps.barcodescanner.a;

import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.zxing.client.android.a_2;

class k
  implements Runnable
{
  final e a;
  
  k(e instance)
  {
    a = instance;
  }
  
  @Override
  public void run()
  {
    try
    {
      m manager = a.b;
      o surface = a.a;
      Camera camera = manager.a;
      if (surface.a != null) {
        camera.setPreviewDisplay(surface.a);
      } else {
        camera.setPreviewTexture(surface.b);
      }
      m previewManager = a.b;
      Camera previewCamera = previewManager.a;
      // The e flag makes a repeated start skip creating a second focus manager and sensor
      // listener.
      if ((previewCamera != null) && (!previewManager.e))
      {
        previewCamera.startPreview();
        previewManager.e = true;
        previewManager.c = new a(previewManager.a, previewManager.f);
        previewManager.d = new a_2(previewManager.j, previewManager, previewManager.f);
        a_2 lightManager = previewManager.d;
        if (lightManager.a.g)
        {
          // Listen to the light sensor at the normal rate
          SensorManager sensorManager = (SensorManager)lightManager.c.getSystemService("sensor");
          lightManager.b = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
          if (lightManager.b != null) {
            sensorManager.registerListener(lightManager, lightManager.b, SensorManager.SENSOR_DELAY_NORMAL);
          }
        }
      }
    }
    catch (Exception ex)
    {
      e.access$1400(a, ex);
    }
  }
}
