/*
 * Runnable that builds a j_2 through its nested builder from the session id and domain. It sets
 * the builder's c field to the message and hands the built value to CoreInternal.a. Any Exception
 * from building or handing it over is caught and dropped.
 */
package com.sellerex.titan;

import com.helpshift.CoreInternal;
import com.helpshift.j_2;

class HelpshiftIssueTask implements Runnable
{
    final String sessionId;
    final String message;
    final String domain;

    HelpshiftIssueTask(String sessionId, String message, String domain)
    {
        this.sessionId = sessionId;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public void run()
    {
        try
        {
            j_2.a builder = new j_2.a(sessionId, domain);
            builder.c = message;
            CoreInternal.a(builder.a());
        }
        catch(Exception ex)
        {
            //  ignored
        }
    }
}
