package com.sellerex.titan;

/**
 * Creates the handler that receives the support SDK's unread count, on the thread it runs on, and
 * hands it to HelpshiftTitan.countHandler.
 */
class HelpshiftStatusOwner implements Runnable
{
    @Override
    public void run()
    {
        HelpshiftTitan.countHandler = new StatusMessageHandler(this);
    }
}
