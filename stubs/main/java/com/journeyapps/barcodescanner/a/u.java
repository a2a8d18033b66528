package com.journeyapps.barcodescanner.a;

import com.journeyapps.barcodescanner.ad;

/**
 * Stand-in for the barcode-scanner library's preview-frame callback.
 */
public interface u
{
  /** One preview frame, with the preview size it was taken at. */
  void a(byte[] data, ad size);
}
