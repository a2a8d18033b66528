/*
 * Runnable that wraps the message in a new com.helpshift.support.ad and passes it to a.b.a.a.a,
 * only when y.d() returns true. Any Exception is caught and dropped.
 */
package com.sellerex.titan;

class HelpshiftAnalyticsLogTask implements Runnable
{
    final String message;

    HelpshiftAnalyticsLogTask(String message)
    {
        this.message = message;
    }

    @Override
    public void run()
    {
        try
        {
            if (com.helpshift.util.y.d())
            {
                com.helpshift.util.a.b.a.a.a(new com.helpshift.support.ad(message));
            }
        }
        catch(Exception ex)
        {
            //  ignored
        }
    }
}
