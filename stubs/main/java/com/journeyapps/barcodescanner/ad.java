package com.journeyapps.barcodescanner;

/**
 * Stand-in for the barcode-scanner library's size class: a width and a height.
 */
public class ad
{
  public final int a;
  public final int b;

  public ad(int width, int height)
  {
    a = width;
    b = height;
  }

  /** The same size turned a quarter: width and height swapped. */
  public ad a()
  {
    return new ad(b, a);
  }

  @Override
  public boolean equals(Object other)
  {
    return other instanceof ad && ((ad) other).a == a && ((ad) other).b == b;
  }

  @Override
  public int hashCode()
  {
    return 31 * a + b;
  }

  @Override
  public String toString()
  {
    return a + "x" + b;
  }
}
