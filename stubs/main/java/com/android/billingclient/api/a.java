package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the billing library's client type (billing can't be had here); b is its working body.
 */
public abstract class a
{
    /** Starts the connection; the listener hears when it is set up. */
    public abstract void a(c listener);

    /** Whether the connection is set up. */
    public abstract boolean a();

    /** Asks for the details of the products in params; the listener gets them. */
    public abstract void a(k params, l listener);

    /** Launches the purchase flow; its outcome goes to the client's purchase listener. */
    public abstract e a(Activity activity, d params);

    /** Consumes the purchase with the token in params. */
    public abstract void a(f params, g listener);

    /** The owned purchases of a product type. */
    public abstract h.a a(String productType);

    /** The client's builder: b the context, c the purchase listener, a whether pending purchases are on. */
    public static class a_2
    {
        public boolean a;
        public Context b;
        public i c;

        public a_2(Context context)
        {
            b = context;
        }
    }
}
