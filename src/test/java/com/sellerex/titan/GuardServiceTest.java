/*
 * Binds to GuardService and checks that a status query through the AIDL stub is answered by asking
 * the engine for the device status.
 */
package com.sellerex.titan;

import android.content.Intent;
import android.os.IBinder;

import engine.EngineLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GuardServiceTest
{
    @Test
    public void boundClientGetsTheEnginesStatus() throws Exception
    {
        IBinder binder = Robolectric.buildService(GuardService.class).create().get().onBind(new Intent());
        // Cleared after create and bind so only the engine traffic from the getStatus call is
        // checked.
        EngineLog.clear();
        assertEquals(0, IGuardService.Stub.asInterface(binder).getStatus());
        assertEquals(Arrays.asList("GuardService.deviceStatus()"), EngineLog.snapshot());
    }
}
