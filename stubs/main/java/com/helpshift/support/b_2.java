package com.helpshift.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the support SDK's query: which config provider the opened screen reads.
 */
public final class b_2
{
  final w provider;

  public b_2(w provider)
  {
    this.provider = provider;
  }

  /** The config map, read from the provider now: "customMetadata" and "languages". */
  public Map<String, Object> config()
  {
    v values = provider.a();
    Map<String, Object> config = new HashMap<>();
    config.put("customMetadata", new HashMap<>(values.metadata));
    config.put("languages", values.languages);
    return config;
  }
}
