/*
 * Runnable that pairs HelpshiftTitan.countHandler with a new Handler and, only when y.d() returns
 * true, passes both in a support.aa to a.b.a.a.a.
 */
package com.sellerex.titan;

import android.os.Handler;

class HelpshiftHandlerInitTask implements Runnable
{
    @Override
    public void run()
    {
        try
        {
            Handler mainHandler = HelpshiftTitan.countHandler;
            // new Handler() binds to the current thread's Looper. On a thread without one it
            // throws, and the catch below swallows that.
            Handler pollingHandler = new Handler();

            if (com.helpshift.util.y.d())
            {
                com.helpshift.util.a.b.a.a.a(new com.helpshift.support.aa(mainHandler, pollingHandler));
            }
        }
        catch(Exception ex)
        {
            //  ignored
        }
    }
}
