package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing library's purchase (billing can't be had here): a the product id, b the package.
 */
public final class h
{
    public final String a;
    public final String b;
    final String type;
    private final String orderId;
    private final String token;
    private final String payload;

    h(String productId, String packageName, String productType, String orderId, String token, String payload)
    {
        a = productId;
        b = packageName;
        type = productType;
        this.orderId = orderId;
        this.token = token;
        this.payload = payload;
    }

    /** The order id. */
    public String a()
    {
        return orderId;
    }

    /** The purchase token. */
    public String b()
    {
        return token;
    }

    /** The developer payload: the purchase's data as JSON. */
    public String c()
    {
        return payload;
    }

    /** The purchase state: 1, purchased (the stand-in keeps only paid purchases). */
    public int d()
    {
        return 1;
    }

    /** Owned purchases: a the list, b the result. */
    public static final class a
    {
        public final List<h> a;
        public final e b;

        a(List<h> purchases, e result)
        {
            a = purchases;
            b = result;
        }
    }
}
