package com.sellerex.titan;

import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * Asks the app store for an update when the game starts; AppUpdateInfoListener acts on the answer.
 * An update is requested at most once a day: GameApp keeps the last request's time.
 */
class AppUpdater
{
    static final long REQUEST_INTERVAL_MS = 24L * 60 * 60 * 1000;
    static AppUpdateManager updateManager;
    static final InstallStateListener installListener = new InstallStateListener();

    static void checkForUpdate(GameApp app)
    {
        updateManager = new AppUpdateManager(app);
        updateManager.a().a(new AppUpdateInfoListener(app));
    }

    static boolean canRequestUpdate()
    {
        String last = GameApp.getInstance().getKeyValue("LAST_APPUPDATE_REQUESTED");
        return last == null || System.currentTimeMillis() - Long.parseLong(last) >= REQUEST_INTERVAL_MS;
    }
}
