package com.helpshift.util;

import com.helpshift.CoreInternal;

/**
 * Stand-in for the support SDK's check: d() holds once the SDK is installed.
 */
public final class y
{
  private y() {}

  public static boolean d()
  {
    return CoreInternal.installed();
  }
}
