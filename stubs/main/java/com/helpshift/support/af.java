package com.helpshift.support;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the support SDK's FAQ search opener: opens the stand-in's search screen with the config.
 */
public final class af implements Runnable
{
  final Activity activity;
  final Map<String, Object> config;

  public af(Activity activity, Map<String, Object> config)
  {
    this.activity = activity;
    this.config = config;
  }

  @Override
  public void run()
  {
    SupportScreen.open(activity, "search", null, config);
  }
}
