package com.google.zxing.client.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.journeyapps.barcodescanner.a.m;
import com.journeyapps.barcodescanner.a.n;

/**
 * Stand-in for the barcode-scanner library's ambient light manager: in the dark it switches the
 * torch on, in bright light off.
 */
public final class a_2
  implements SensorEventListener
{
  private static final float DARK_LUX = 45.0F;
  private static final float BRIGHT_LUX = 450.0F;
  public final n a;
  public Sensor b;
  public final Context c;
  private final m d;

  public a_2(Context context, m manager, n settings)
  {
    c = context;
    d = manager;
    a = settings;
  }

  @Override
  public void onSensorChanged(SensorEvent event)
  {
    float lux = event.values[0];
    if (lux <= DARK_LUX)
    {
      d.a(true);
    }
    else if (lux >= BRIGHT_LUX)
    {
      d.a(false);
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }
}
