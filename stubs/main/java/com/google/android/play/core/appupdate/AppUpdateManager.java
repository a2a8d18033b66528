package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.play.core.install.a_2;
import com.google.android.play.core.install.b;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app store's in-app update service (the store is not rebuilt). The store's side is
 * two fields: the version it offers (0: none; only a test sets it) and what has become of it
 * (installStatus: 0 nothing yet, 1 pending: its flow started and not finished, 11 downloaded,
 * 4 installed). An update is there while the offered version is above the app's own; the update
 * flow opens the store's screen for it, and again while it is pending.
 */
public class AppUpdateManager
{
    public static int offeredVersionCode;
    public static int installStatus;

    private final Context context;
    private final List<b> listeners = new ArrayList<>();

    public AppUpdateManager(Context context)
    {
        this.context = context;
    }

    /** Asks the store about an update of the app. */
    public Task a()
    {
        int availability = installStatus == 1 || installStatus == 11 ? 3
                : installStatus != 4 && offeredVersionCode > versionCode() ? 2 : 1;
        Intent screen = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return new Task(new a(availability, installStatus, screen));
    }

    public void a(b listener)
    {
        listeners.add(listener);
    }

    public void b(b listener)
    {
        listeners.remove(listener);
    }

    /** Starts the update flow: the store's screen, its result coming back under requestCode. */
    public void a(a info, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException
    {
        Intent screen = info.a(d.a(type).a());
        if (screen == null)
        {
            throw new IntentSender.SendIntentException("No update to take");
        }
        activity.startActivityForResult(screen, requestCode);
        installStatus = 1;
    }

    /** Completes a downloaded update: installs it and tells the listeners. */
    public void b()
    {
        if (installStatus == 11)
        {
            installStatus = 4;
            for (b listener : new ArrayList<>(listeners))
            {
                listener.a(new a_2(installStatus));
            }
        }
    }

    private int versionCode()
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return 0;
        }
    }
}
