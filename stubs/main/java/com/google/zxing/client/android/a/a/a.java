package com.google.zxing.client.android.a.a;

import android.hardware.Camera;

/**
 * Stand-in for the barcode-scanner library's camera opener.
 */
public final class a
{
  /** The camera id to use: the requested one if it exists, else the first back-facing one; -1 if none. */
  public static int a(int requestedId)
  {
    int count = Camera.getNumberOfCameras();
    if (count == 0)
    {
      return -1;
    }
    if (requestedId >= 0)
    {
      return requestedId < count ? requestedId : -1;
    }
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int id = 0; id < count; id++)
    {
      Camera.getCameraInfo(id, info);
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
      {
        return id;
      }
    }
    return 0;
  }

  /** Opens that camera, or returns null when there is none. */
  public static Camera b(int requestedId)
  {
    int id = a(requestedId);
    return id == -1 ? null : Camera.open(id);
  }
}
