package com.android.billingclient.api;

/**
 * Stand-in for the billing library's consume parameters (billing can't be had here): a the purchase token.
 */
public final class f
{
    public String a;

    public f(byte unused)
    {
    }

    public static final class a
    {
        public String a;

        public a(byte unused)
        {
        }
    }
}
