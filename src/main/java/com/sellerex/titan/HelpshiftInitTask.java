/*
 * Runnable that passes the app and the text to CoreInternal.a. Any Exception from that call is
 * caught and dropped, so a failure does not reach the thread that runs it.
 */
package com.sellerex.titan;

import com.helpshift.CoreInternal;

class HelpshiftInitTask implements Runnable
{
    final GameApp app;
    final String text;

    HelpshiftInitTask(GameApp app, String text)
    {
        this.app = app;
        this.text = text;
    }

    @Override
    public void run()
    {
        try
        {
            CoreInternal.a(app, text);
        }
        catch(Exception ex)
        {
            //  ignored
        }
    }
}
