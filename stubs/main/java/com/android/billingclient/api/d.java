package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Stand-in for the billing library's purchase-flow parameters (billing can't be had here).
 */
public final class d
{
    String a;
    ArrayList<j> b;

    /** Builder: a the obfuscated account id, b the details of the product to buy. */
    public static final class a
    {
        public String a;
        public ArrayList<j> b;

        public a(byte unused)
        {
        }

        public d a()
        {
            d params = new d();
            params.a = a;
            params.b = b;
            return params;
        }
    }
}
