package com.google.android.play.core.appupdate;

import android.content.Intent;

/**
 * Stand-in for the app store library's update info (the store is not rebuilt): what
 * AppUpdateManager.a() found for the app.
 */
public class a
{
    private final int availability;
    private final int installStatus;
    private final Intent screen;

    a(int availability, int installStatus, Intent screen)
    {
        this.availability = availability;
        this.installStatus = installStatus;
        this.screen = screen;
    }

    /** 1: no update, 2: an update to take, 3: an update in progress (pending or downloaded). */
    public int c()
    {
        return availability;
    }

    /** 0: nothing yet, 1: pending, 11: downloaded, 4: installed. */
    public int d()
    {
        return installStatus;
    }

    /** The store's screen for the offered or pending update as the options' type, or null when it can't be taken so. */
    public Intent a(d options)
    {
        return (availability == 2 || installStatus == 1) && (options.type == 0 || options.type == 1) ? screen : null;
    }

    @Override
    public String toString()
    {
        return "AppUpdateInfo{availability=" + availability + ", installStatus=" + installStatus + "}";
    }
}
