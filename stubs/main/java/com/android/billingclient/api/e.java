package com.android.billingclient.api;

/**
 * Stand-in for the billing library's result (billing can't be had here): a the response code, b the message.
 */
public final class e
{
    public int a;
    public String b;

    public static a a()
    {
        return new a();
    }

    public static final class a
    {
        public int a;
        public String b = "";

        public e a()
        {
            e result = new e();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
