/*
 * Runnable that shows the custom toast and turns the b_2 query into a config map with n.d.a. Only
 * when y.d() returns true does it pass a new support.ah, built from the GameApp instance, the
 * issue id and that map, to a.b.a.a.c. Any Exception is caught and dropped, leaving no trace of a
 * failure.
 */
package com.sellerex.titan;

import com.helpshift.support.b_2;

import java.util.Map;

class HelpshiftIssueOpenTask implements Runnable
{
    final String issueId;
    final b_2 query;

    HelpshiftIssueOpenTask(String issueId, b_2 query)
    {
        this.issueId = issueId;
        this.query = query;
    }

    @Override
    public void run()
    {
        try
        {
            HelpshiftTitan.showCustomToast(true);

            GameApp app = GameApp.getInstance();
            Map<String, Object> config = com.helpshift.support.n.d.a(query);

            if (com.helpshift.util.y.d())
            {
                com.helpshift.util.a.b.a.a.c(new com.helpshift.support.ah(app, issueId, config));
            }
        }
        catch(Exception ex)
        {
            //  ignored
        }
    }
}
