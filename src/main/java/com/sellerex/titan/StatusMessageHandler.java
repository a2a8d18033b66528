/*
 * Handler that stores each message's Bundle int under "value" in HelpshiftTitan.notificationCount.
 */
package com.sellerex.titan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class StatusMessageHandler extends Handler
{
    final HelpshiftStatusOwner owner;

    StatusMessageHandler(HelpshiftStatusOwner owner)
    {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        try
        {
            // If obj is null or not a Bundle, the code throws and the catch keeps the old count. A
            // Bundle without a "value" key returns 0, which resets the count.
            Bundle bundle = (Bundle) msg.obj;
            HelpshiftTitan.notificationCount = bundle.getInt("value");
        }
        catch(Exception ex)
        {
            //  ignored
        }
    }
}
