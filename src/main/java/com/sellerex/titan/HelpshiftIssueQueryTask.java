/*
 * Runnable that shows the custom toast and then checks y.d() twice. The config map from n.d.a is
 * built only after the first check passes. A new support.ag, built from the GameApp instance, the
 * issue id and that map, goes to a.b.a.a.c only if the second check also returns true. Any
 * Exception is caught and dropped.
 */
package com.sellerex.titan;

import com.helpshift.support.b_2;

import java.util.Map;

class HelpshiftIssueQueryTask implements Runnable
{
    final String issueId;
    final b_2 query;

    HelpshiftIssueQueryTask(String issueId, b_2 query)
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

            if (com.helpshift.util.y.d())
            {
                Map<String, Object> config = com.helpshift.support.n.d.a(query);

                if (com.helpshift.util.y.d())
                {
                    com.helpshift.util.a.b.a.a.c(new com.helpshift.support.ag(app, issueId, config));
                }
            }
        }
        catch(Exception ex)
        {
            //  ignored
        }
    }
}
