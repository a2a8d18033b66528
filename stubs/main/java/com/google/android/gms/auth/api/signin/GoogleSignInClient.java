package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.g;

/**
 * Stand-in for the sign-in service's client (the service is not rebuilt). The account chosen on the
 * sign-in screen comes back in the result intent's extras EXTRA_ID and EXTRA_NAME; the client keeps
 * it on the device so that a later silent sign-in finds it, until sign-out forgets it.
 */
public class GoogleSignInClient
{
  public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
  public static final String EXTRA_ID = "id";
  public static final String EXTRA_NAME = "name";

  private final SharedPreferences store;

  public GoogleSignInClient(Context context)
  {
    store = context.getSharedPreferences("gms-signin", Context.MODE_PRIVATE);
  }

  /** Signs in with the kept account, failing when there is none. */
  public g<GoogleSignInAccount> silentSignIn()
  {
    return account(store.getString(EXTRA_ID, null), store.getString(EXTRA_NAME, null));
  }

  /** The intent that starts the sign-in screen. */
  public g<Intent> getSignInIntent()
  {
    return new g<Intent>(new Intent(ACTION_SIGN_IN), null);
  }

  /** Reads the account from the sign-in screen's result and keeps it, failing when none was chosen. */
  public g<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data)
  {
    g<GoogleSignInAccount> task = data == null ? account(null, null)
      : account(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_NAME));
    if (task.b())
    {
      store.edit().putString(EXTRA_ID, task.d().getId()).putString(EXTRA_NAME, task.d().getDisplayName()).apply();
    }
    return task;
  }

  public g<Void> signOut()
  {
    store.edit().clear().apply();
    return new g<Void>(null, null);
  }

  private static g<GoogleSignInAccount> account(String id, String name)
  {
    if (id == null)
    {
      return new g<GoogleSignInAccount>(null, new IllegalStateException("Sign-in required"));
    }
    return new g<GoogleSignInAccount>(new GoogleSignInAccount(id, name), null);
  }
}
