package com.sellerex.titan;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A bound service through which a client asks the engine for the device's status
 * (IGuardService.getStatus).
 */
public class GuardService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return new GuardServiceBinder(this);
    }

    /** The device's status, as the engine sees it. */
    static native int deviceStatus();
}
