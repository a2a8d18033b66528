package com.journeyapps.barcodescanner.a;

import android.content.Context;
import android.hardware.Camera;

import com.google.zxing.client.android.a_2;
import com.journeyapps.barcodescanner.ad;

import java.util.List;

/**
 * Stand-in for the barcode-scanner library's camera manager: holds the open camera, configures it,
 * switches the torch and hands out preview frames. Runs on the camera thread.
 */
public final class m
{
  public Camera a;
  public Camera.CameraInfo b;
  public a c;
  public a_2 d;
  public boolean e;
  public n f;
  public ad h;
  final Context j;
  final FrameCallback k = new FrameCallback();
  private int i;

  public m(Context context)
  {
    j = context;
  }

  /** True when the display orientation turns the preview a quarter. */
  public boolean a()
  {
    return i % 180 != 0;
  }

  /** Sets focus and the largest preview size, and turns the display as the camera is mounted. */
  public void b()
  {
    Camera.Parameters parameters = a.getParameters();
    List<String> focusModes = parameters.getSupportedFocusModes();
    if (f.e && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
    {
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    }
    Camera.Size best = null;
    for (Camera.Size size : parameters.getSupportedPreviewSizes())
    {
      if (best == null || size.width * size.height > best.width * best.height)
      {
        best = size;
      }
    }
    if (best != null)
    {
      parameters.setPreviewSize(best.width, best.height);
    }
    a.setParameters(parameters);
    i = b.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - b.orientation) % 360 : b.orientation;
    a.setDisplayOrientation(i);
    Camera.Size size = a.getParameters().getPreviewSize();
    h = new ad(size.width, size.height);
  }

  /** Switches the torch where the camera offers it. */
  public void a(boolean on)
  {
    if (a == null)
    {
      return;
    }
    Camera.Parameters parameters = a.getParameters();
    String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
    List<String> flashModes = parameters.getSupportedFlashModes();
    if (flashModes != null && flashModes.contains(mode))
    {
      parameters.setFlashMode(mode);
      a.setParameters(parameters);
    }
  }

  /** Asks the previewing camera for one frame, handed to the callback. */
  public void a(u callback)
  {
    if (a != null && e)
    {
      k.a = callback;
      a.setOneShotPreviewCallback(k);
    }
  }

  final class FrameCallback
    implements Camera.PreviewCallback
  {
    u a;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
      u callback = a;
      if (callback != null && h != null)
      {
        callback.a(data, m.this.a() ? h.a() : h);
      }
    }
  }
}
