package com.helpshift.support;

import com.helpshift.CoreInternal;

/**
 * Stand-in for the support SDK's support log line: running it keeps the line in the SDK.
 */
public final class ae implements Runnable
{
  final String line;

  public ae(String line)
  {
    this.line = line;
  }

  @Override
  public void run()
  {
    CoreInternal.lines.add(line);
  }
}
