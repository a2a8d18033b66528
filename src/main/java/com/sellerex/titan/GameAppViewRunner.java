package com.sellerex.titan;

/**
 * Runs engine work on the game view's thread.
 */
public interface GameAppViewRunner
{
  void runOnView(Runnable runnable);
}
