/*
 * Checks that launching the game fetches the advertising id off the test thread and sets the
 * shared flag once it is done.
 */
package com.sellerex.titan;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApplicationUtilTest
{
    @Test
    public void startFetchesTheAdvertiserIdAndSetsTheFlag() throws Exception
    {
        // The static state is reset first, because an earlier launch in the same JVM may already
        // have set it.
        ApplicationUtil.advertiserIdFetched.set(false);
        ApplicationUtil.advertiserId = null;
        GameApp app = AppUpdaterTest.launch();
        // Polls up to 100 times, 20 ms apart, about 2 s in all.
        for (int i = 0; i < 100 && !ApplicationUtil.advertiserIdFetched.get(); i++)
        {
            Thread.sleep(20);
        }
        assertTrue(ApplicationUtil.advertiserIdFetched.get());
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), ApplicationUtil.advertiserId);
    }
}
