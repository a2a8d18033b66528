package com.google.android.vending.licensing;

/**
 * Stand-in for the licence library's callback: how a licence check ends.
 */
public interface LicenseCheckerCallback
{
  /** The server could not be asked; a later check may answer. */
  int RETRY = 0x0123;

  void allow(int reason);

  void dontAllow(int reason);

  void applicationError(int errorCode);
}
