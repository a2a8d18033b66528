/*
 * Handles the app-update info that AppUpdater.updateManager delivers and decides whether to start,
 * finish or resume an update. If availability is 2 and a(...) returns non-null for the type built
 * from 0, it registers AppUpdater.installListener, starts the flow against the app with request
 * code 18481, and saves the request time, all only while AppUpdater.canRequestUpdate allows it.
 * Otherwise, install status 11 unregisters the listener and calls b() on the manager. Availability
 * 3 starts the flow again without the canRequestUpdate check.
 */
package com.sellerex.titan;

import android.content.IntentSender;

class AppUpdateInfoListener implements com.google.android.play.core.tasks.b
{
    final GameApp app;

    AppUpdateInfoListener(GameApp app)
    {
        this.app = app;
    }

    @Override
    public final void a(Object value)
    {
        com.google.android.play.core.appupdate.a updateInfo = (com.google.android.play.core.appupdate.a) value;
        String info = "App update info received. Update Availability : "
                    + updateInfo.c()
                    + " Install status: "
                    + updateInfo.d()
                    + " updateInfo: "
                    + updateInfo;

        //  if there is an update available and if the
        //  update type is allowed for it
        if (updateInfo.c() == 2
        &&   updateInfo.a(com.google.android.play.core.appupdate.d.a(0).a()) != null)
        {
            try
            {
                if (AppUpdater.canRequestUpdate())
                {
                    AppUpdater.updateManager.a(AppUpdater.installListener);
                    AppUpdater.updateManager.a(updateInfo, 0, app, 18481);
                    // The time is saved as decimal milliseconds since the epoch. It is written
                    // only after both update calls return without throwing; any exception skips it
                    // and is swallowed.
                    app.storeKeyValue("LAST_APPUPDATE_REQUESTED", Long.toString(System.currentTimeMillis()));
                }
            }
            catch (Exception e) {}
        }
        else if (updateInfo.d() == 11)
        {   //  the update finished downloading, notify
            //  user about it, and complete the update
            AppUpdater.updateManager.b(AppUpdater.installListener);
            AppUpdater.updateManager.b();
        }

        //  we have a pending update
        if (updateInfo.c() == 3)
        {
            // This block is separate from the chain above, so it can run in the same callback as
            // the status-11 branch. It catches only SendIntentException, so any other exception
            // reaches the caller.
            try
            {
                AppUpdater.updateManager.a(AppUpdater.installListener);
                AppUpdater.updateManager.a(updateInfo, 0, app, 18481);
            }
            catch (IntentSender.SendIntentException unused) {}
        }
    }
}
