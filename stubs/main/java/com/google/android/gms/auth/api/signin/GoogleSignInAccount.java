package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the sign-in service's account (the service is not rebuilt): the id and display name
 * of the account that signed in.
 */
public class GoogleSignInAccount
{
  private final String id;
  private final String displayName;

  public GoogleSignInAccount(String id, String displayName)
  {
    this.id = id;
    this.displayName = displayName;
  }

  public String getId()
  {
    return id;
  }

  public String getDisplayName()
  {
    return displayName;
  }
}
