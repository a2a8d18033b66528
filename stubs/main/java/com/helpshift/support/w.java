package com.helpshift.support;

/**
 * Stand-in for the support SDK's config provider: a() gives the config that each screen opens with.
 */
public interface w
{
  v a();
}
