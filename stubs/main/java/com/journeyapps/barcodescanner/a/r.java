package com.journeyapps.barcodescanner.a;

/**
 * Stand-in for the barcode-scanner library's display configuration, which the camera instance
 * holds; none of its members is called here.
 */
public class r
{
}
