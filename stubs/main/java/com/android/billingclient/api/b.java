/*
 * Imitates the billing client: connecting, querying products, buying and consuming all answer by
 * posting to the main looper, and buying and consuming share the owned map, keyed by product id,
 * which a paid flow fills and a consume empties by token.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing library's client (billing can't be had here). It connects on the main
 * looper, makes product details from the ids asked for (1 to 20 ids a query) and keeps the owned
 * purchases. A purchase flow ends unpaid (code 1, canceled) unless a test's own call sets paid;
 * buying a product still owned ends with code 7; consuming a purchase gives the product up.
 */
public final class b extends a
{
    private final Context context;
    private final i listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedHashMap<String, h> owned = new LinkedHashMap<>();
    private boolean connected;
    private int orders;
    /** False unless a test's own call sets it: only then does a launched flow end paid. */
    public boolean paid;

    public b(Context context, i listener)
    {
        this.context = context;
        this.listener = listener;
    }

    private static e result(int code, String message)
    {
        e.a builder = e.a();
        builder.a = code;
        builder.b = message;
        return builder.a();
    }

    @Override
    public void a(final c stateListener)
    {
        // Unlike the library, whose setup can fail, this stub's connection always succeeds with
        // code 0.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                connected = true;
                stateListener.a(result(0, ""));
            }
        });
    }

    @Override
    public boolean a()
    {
        return connected;
    }

    @Override
    public void a(k params, final l detailsListener)
    {
        final List<j> details = new ArrayList<>();
        final e answer;
        if (!connected)
        {
            answer = result(-1, "Service disconnected");
        }
        else if (params.ids.isEmpty() || params.ids.size() > 20)
        {
            answer = result(5, "A query takes 1 to 20 product ids");
        }
        else
        {
            answer = result(0, "");
            for (String id : params.ids)
            {
                details.add(new j(id, params.type));
            }
        }
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                detailsListener.a(answer, details);
            }
        });
    }

    /**
     * The library shows the store's purchase screen; here no screen opens and the outcome is
     * chosen at once from owned and paid.
     */
    @Override
    public e a(Activity activity, d params)
    {
        if (!connected)
        {
            return result(-1, "Service disconnected");
        }
        if (params.b == null || params.b.size() != 1)
        {
            return result(5, "A flow buys one product");
        }
        j product = params.b.get(0);
        final e outcome;
        final List<h> bought;
        if (owned.containsKey(product.id))
        {
            outcome = result(7, "Item already owned");
            bought = null;
        }
        else if (!paid)
        {
            outcome = result(1, "User canceled");
            bought = null;
        }
        else
        {
            h purchase = purchase(product, params.a);
            owned.put(product.id, purchase);
            outcome = result(0, "");
            bought = Collections.singletonList(purchase);
        }
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.a(outcome, bought);
            }
        });
        return result(0, "");
    }

    private h purchase(j product, String accountId)
    {
        // Unlike store-issued values, order ids here count up per client from GPA.0000-1, and
        // tokens are random UUIDs.
        String orderId = "GPA.0000-" + (++orders);
        String token = UUID.randomUUID().toString();
        try
        {
            JSONObject data = new JSONObject().put("orderId", orderId).put("packageName", context.getPackageName())
                    .put("productId", product.id).put("purchaseToken", token).put("obfuscatedAccountId", accountId);
            return new h(product.id, context.getPackageName(), product.type, orderId, token, data.toString());
        }
        catch (JSONException err)
        {
            throw new IllegalStateException(err);
        }
    }

    @Override
    public void a(f params, final g consumeListener)
    {
        final String token = params.a;
        e answer = result(connected ? 8 : -1, connected ? "Item not owned" : "Service disconnected");
        for (Iterator<h> it = owned.values().iterator(); connected && it.hasNext(); )
        {
            if (it.next().b().equals(token))
            {
                it.remove();
                answer = result(0, "");
                break;
            }
        }
        final e consumed = answer;
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                consumeListener.a(consumed, token);
            }
        });
    }

    @Override
    public h.a a(String productType)
    {
        List<h> list = new ArrayList<>();
        for (h purchase : owned.values())
        {
            if (connected && purchase.type.equals(productType))
            {
                list.add(purchase);
            }
        }
        return new h.a(list, result(connected ? 0 : -1, connected ? "" : "Service disconnected"));
    }
}
