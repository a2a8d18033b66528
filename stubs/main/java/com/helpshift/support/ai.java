package com.helpshift.support;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the support SDK's FAQ opener: opens the stand-in's faq screen with the config.
 */
public final class ai implements Runnable
{
  final Activity activity;
  final Map<String, Object> config;

  public ai(Activity activity, Map<String, Object> config)
  {
    this.activity = activity;
    this.config = config;
  }

  @Override
  public void run()
  {
    SupportScreen.open(activity, "faq", null, config);
  }
}
