package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing library's product details (billing can't be had here): a the details as JSON.
 */
public final class j
{
    public final String a;
    final String id;
    final String type;

    j(String productId, String productType)
    {
        id = productId;
        type = productType;
        try
        {
            a = new JSONObject().put("productId", productId).put("type", productType).toString();
        }
        catch (JSONException err)
        {
            throw new IllegalArgumentException(err);
        }
    }

    /** The product id. */
    public String a()
    {
        return id;
    }
}
