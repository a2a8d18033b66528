package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push service's message, read from the extras it was delivered with: a_4 holds
 * them all, a() is the data (every extra but "from" and the "notification." ones), b() the
 * notification (title a, body b, sound c, colour d), or null when the message has none.
 */
public final class RemoteMessage
{
  static final String NOTIFICATION = "notification.";

  public final Bundle a_4;

  public RemoteMessage(Bundle extras)
  {
    a_4 = extras;
  }

  public Map<String, String> a()
  {
    Map<String, String> data = new HashMap<>();
    for (String key : a_4.keySet())
    {
      if (!key.equals("from") && !key.startsWith(NOTIFICATION)) data.put(key, a_4.getString(key));
    }
    return data;
  }

  public Notification b()
  {
    for (String key : a_4.keySet())
    {
      if (key.startsWith(NOTIFICATION)) return new Notification(a_4);
    }
    return null;
  }

  /** Stand-in for the message's notification part. */
  public static final class Notification
  {
    public final String a, b, c, d;

    Notification(Bundle extras)
    {
      a = extras.getString(NOTIFICATION + "title");
      b = extras.getString(NOTIFICATION + "body");
      c = extras.getString(NOTIFICATION + "sound");
      d = extras.getString(NOTIFICATION + "color");
    }
  }
}
