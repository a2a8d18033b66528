package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the advertising-id service (ad services are not rebuilt): the device's advertising id
 * is made once, at random, and kept on the device.
 */
public class AdvertisingIdClient
{
    public static synchronized Info getAdvertisingIdInfo(Context context)
    {
        SharedPreferences store = context.getSharedPreferences("gms-adid", Context.MODE_PRIVATE);
        String id = store.getString("id", null);
        if (id == null)
        {
            id = UUID.randomUUID().toString();
            store.edit().putString("id", id).commit();
        }
        return new Info(id);
    }

    public static final class Info
    {
        private final String id;

        Info(String id)
        {
            this.id = id;
        }

        public String getId()
        {
            return id;
        }
    }
}
