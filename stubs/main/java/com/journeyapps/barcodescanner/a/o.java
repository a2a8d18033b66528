package com.journeyapps.barcodescanner.a;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/**
 * Stand-in for the barcode-scanner library's preview surface: a surface holder or a texture.
 */
public class o
{
  public final SurfaceHolder a;
  public final SurfaceTexture b;

  public o(SurfaceHolder holder)
  {
    a = holder;
    b = null;
  }

  public o(SurfaceTexture texture)
  {
    a = null;
    b = texture;
  }
}
