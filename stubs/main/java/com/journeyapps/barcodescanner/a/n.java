package com.journeyapps.barcodescanner.a;

/**
 * Stand-in for the barcode-scanner library's camera settings.
 */
public class n
{
  /** The camera to open; -1 takes the first back-facing one. */
  public int a_4 = -1;
  /** Drive auto-focus. */
  public boolean e = true;
  /** Switch the torch by the ambient light sensor. */
  public boolean g = false;
}
