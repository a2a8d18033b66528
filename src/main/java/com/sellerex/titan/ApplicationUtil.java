package com.sellerex.titan;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The device's advertiser id for the engine. AdvertiserIdThread fetches it off the main thread when
 * the game starts and then sets advertiserIdFetched.
 */
public class ApplicationUtil
{
    public static final AtomicBoolean advertiserIdFetched = new AtomicBoolean(false);
    static String advertiserId;

    /** The advertiser id: the first call asks the advertising-id service and blocks until it answers. */
    public static synchronized String getAdvertiserIDBlocking()
    {
        if (advertiserId == null)
        {
            advertiserId = AdvertisingIdClient.getAdvertisingIdInfo(GameApp.getInstance()).getId();
        }
        return advertiserId;
    }
}
