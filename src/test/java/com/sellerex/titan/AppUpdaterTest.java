/*
 * Checks the in-app update prompt at game launch against the fake AppUpdateManager, whose static
 * offeredVersionCode and installStatus decide what each launch sees. setUp offers version 76, and
 * tearDown resets both fields to 0 so state does not leak between tests.
 */
package com.sellerex.titan;

import com.google.android.play.core.appupdate.AppUpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest
{
    @Before
    public void setUp()
    {
        AppUpdateManager.offeredVersionCode = 76;
    }

    @After
    public void tearDown()
    {
        AppUpdateManager.offeredVersionCode = 0;
        AppUpdateManager.installStatus = 0;
    }

    /**
     * Shared with ApplicationUtilTest; each call builds and starts a new game activity.
     */
    static GameApp launch()
    {
        return Robolectric.buildActivity(com.sellerex.clashquest.GameApp.class).setup().get();
    }

    @Test
    public void availableUpdateIsRequestedAtMostOnceADay()
    {
        GameApp app = launch();
        // The first launch starts the update flow and stores when it asked under
        // LAST_APPUPDATE_REQUESTED.
        assertEquals(18481, shadowOf(app).getNextStartedActivityForResult().requestCode);
        long asked = Long.parseLong(app.getKeyValue("LAST_APPUPDATE_REQUESTED"));
        AppUpdateManager.installStatus = 0; // the store's screen was left without taking the update
        assertNull(shadowOf(launch()).getNextStartedActivityForResult());
        // Moving the stored time back by one REQUEST_INTERVAL_MS makes the next launch ask again.
        app.storeKeyValue("LAST_APPUPDATE_REQUESTED", Long.toString(asked - AppUpdater.REQUEST_INTERVAL_MS));
        assertEquals(18481, shadowOf(launch()).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void updateInProgressOpensTheStoreAgain()
    {
        shadowOf(launch()).getNextStartedActivityForResult(); // the offered update's flow, started
        // installStatus is not reset to 0 here, unlike the first test, and the second launch
        // starts the flow again within the interval.
        assertEquals(18481, shadowOf(launch()).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void downloadedUpdateIsCompleted()
    {
        // The launch changes a status of 11 to 4.
        AppUpdateManager.installStatus = 11;
        launch();
        assertEquals(4, AppUpdateManager.installStatus);
    }
}
