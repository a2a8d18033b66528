package com.helpshift.support;

import com.helpshift.CoreInternal;

/**
 * Stand-in for the support SDK's analytics line: running it keeps the line in the SDK.
 */
public final class ad implements Runnable
{
  final String line;

  public ad(String line)
  {
    this.line = line;
  }

  @Override
  public void run()
  {
    CoreInternal.analytics.add(line);
  }
}
