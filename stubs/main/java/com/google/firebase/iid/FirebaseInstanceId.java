package com.google.firebase.iid;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.tasks.e;

import java.util.UUID;

/**
 * Stand-in for the push service's instance id (the service can't be had): it makes this install's
 * push token once, and f() is a request for it whose a(activity, listener) hands the token to the
 * listener on the activity's main thread.
 */
public final class FirebaseInstanceId
{
  private static FirebaseInstanceId instance;
  private final String token = UUID.randomUUID().toString();

  private FirebaseInstanceId() {}

  public static synchronized FirebaseInstanceId a()
  {
    if (instance == null) instance = new FirebaseInstanceId();
    return instance;
  }

  public Request f()
  {
    return new Request(new InstanceIdResult(token));
  }

  /** Stand-in for the token request's task. */
  public static final class Request
  {
    private final InstanceIdResult result;

    Request(InstanceIdResult result)
    {
      this.result = result;
    }

    public void a(Activity activity, final e<? super InstanceIdResult> listener)
    {
      new Handler(activity.getMainLooper()).post(new Runnable()
      {
        @Override
        public void run()
        {
          listener.a(result);
        }
      });
    }
  }
}
