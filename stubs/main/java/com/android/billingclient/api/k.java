package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the billing library's product-details query parameters (billing can't be had here).
 */
public final class k
{
    String type;
    List<String> ids;

    public static a a()
    {
        return new a();
    }

    /** Builder: a(ids) sets the product ids, field a their type. */
    public static final class a
    {
        public String a;
        private List<String> ids = new ArrayList<>();

        public a a(List<String> productIds)
        {
            ids = new ArrayList<>(productIds);
            return this;
        }

        public k a()
        {
            k params = new k();
            params.type = a;
            params.ids = ids;
            return params;
        }
    }
}
