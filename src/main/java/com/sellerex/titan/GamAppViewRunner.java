package com.sellerex.titan;

/**
 * Runs engine work on the game view's thread.
 */
public interface GamAppViewRunner
{
  void runOnView(Runnable runnable);
}
