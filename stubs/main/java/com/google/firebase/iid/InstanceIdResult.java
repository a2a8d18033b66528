package com.google.firebase.iid;

/**
 * Stand-in for the push service's instance id result: b() is the push token.
 */
public final class InstanceIdResult
{
  private final String token;

  InstanceIdResult(String token)
  {
    this.token = token;
  }

  public String b()
  {
    return token;
  }
}
