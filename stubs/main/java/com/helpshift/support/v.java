package com.helpshift.support;

import java.util.Map;

/**
 * Stand-in for the support SDK's config: the custom metadata and the language codes.
 */
public final class v
{
  final Map<String, Object> metadata;
  final String[] languages;

  public v(Map<String, Object> metadata, String[] languages)
  {
    this.metadata = metadata;
    this.languages = languages;
  }
}
