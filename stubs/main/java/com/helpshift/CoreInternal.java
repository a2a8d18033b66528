package com.helpshift;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the customer-support SDK's core (the SDK and its server can't be had). Installed with
 * the app's keys, it keeps what the game hands it: the push token, support and analytics lines,
 * issues, and pushed support messages; the unread count is the number of messages pushed since the
 * conversation screen was last opened. Calls made before it is installed are ignored.
 */
public final class CoreInternal
{
  public static String apiKey, domain, appId, token;
  public static final List<String> lines = new ArrayList<>();
  public static final List<String> analytics = new ArrayList<>();
  public static final List<j_2> issues = new ArrayList<>();
  public static int unread;

  private CoreInternal() {}

  public static void a(Context context, String apiKey, String domain, String appId)
  {
    CoreInternal.domain = domain;
    CoreInternal.appId = appId;
    CoreInternal.apiKey = apiKey;
  }

  public static boolean installed()
  {
    return apiKey != null;
  }

  /** Keeps the device's push token. */
  public static void a(Context context, String token)
  {
    if (installed()) CoreInternal.token = token;
  }

  /** Takes a pushed support message: one more unread. */
  public static void a(Context context, Map data)
  {
    if (installed()) unread++;
  }

  public static void a(j_2 issue)
  {
    if (installed()) issues.add(issue);
  }
}
