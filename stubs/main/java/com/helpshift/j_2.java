package com.helpshift;

/**
 * Stand-in for the support SDK's issue, built from a session id, a domain and a message.
 */
public final class j_2
{
  public final String sessionId, domain, message;

  j_2(a builder)
  {
    sessionId = builder.sessionId;
    domain = builder.domain;
    message = builder.c;
  }

  /** Stand-in for the builder; c is the message. */
  public static final class a
  {
    final String sessionId, domain;
    public String c;

    public a(String sessionId, String domain)
    {
      this.sessionId = sessionId;
      this.domain = domain;
    }

    public j_2 a()
    {
      return new j_2(this);
    }
  }
}
