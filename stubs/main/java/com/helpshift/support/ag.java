package com.helpshift.support;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the support SDK's issue query opener: opens the stand-in's issue screen for an issue
 * id with the config.
 */
public final class ag implements Runnable
{
  final Activity activity;
  final String id;
  final Map<String, Object> config;

  public ag(Activity activity, String id, Map<String, Object> config)
  {
    this.activity = activity;
    this.id = id;
    this.config = config;
  }

  @Override
  public void run()
  {
    SupportScreen.open(activity, "issue", id, config);
  }
}
