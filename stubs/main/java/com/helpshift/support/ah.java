package com.helpshift.support;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the support SDK's conversation opener: opens the stand-in's conversation screen
 * for an issue id with the config; its messages count as read.
 */
public final class ah implements Runnable
{
  final Activity activity;
  final String id;
  final Map<String, Object> config;

  public ah(Activity activity, String id, Map<String, Object> config)
  {
    this.activity = activity;
    this.id = id;
    this.config = config;
  }

  @Override
  public void run()
  {
    com.helpshift.CoreInternal.unread = 0;
    SupportScreen.open(activity, "conversation", id, config);
  }
}
