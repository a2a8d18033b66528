package com.journeyapps.barcodescanner.a;

import android.hardware.Camera;

/**
 * Stand-in for the barcode-scanner library's auto-focus callback: a finished cycle queues the next
 * one on the focus manager's handler.
 */
final class c
  implements Camera.AutoFocusCallback
{
  final a a_4;

  c(a manager)
  {
    a_4 = manager;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera)
  {
    a_4.f.post(new d(this));
  }
}
