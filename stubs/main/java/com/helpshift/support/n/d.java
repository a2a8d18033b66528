package com.helpshift.support.n;

import com.helpshift.support.b_2;

import java.util.Map;

/**
 * Stand-in for the support SDK's config builder: a() turns a query into the config map that a screen
 * opens with.
 */
public final class d
{
  private d() {}

  public static Map<String, Object> a(b_2 query)
  {
    return query.config();
  }
}
