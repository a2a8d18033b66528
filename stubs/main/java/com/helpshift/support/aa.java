package com.helpshift.support;

import android.os.Bundle;
import android.os.Handler;

import com.helpshift.CoreInternal;

/**
 * Stand-in for the support SDK's unread-count request: sends the count it holds to the first
 * handler as a message whose obj is a Bundle with "value". The second, for failures, is kept
 * unused: the stand-in's count can't fail.
 */
public final class aa implements Runnable
{
  final Handler success, failure;

  public aa(Handler success, Handler failure)
  {
    this.success = success;
    this.failure = failure;
  }

  @Override
  public void run()
  {
    Bundle count = new Bundle();
    count.putInt("value", CoreInternal.unread);
    success.sendMessage(success.obtainMessage(0, count));
  }
}
