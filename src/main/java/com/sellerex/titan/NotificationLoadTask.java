package com.sellerex.titan;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Builds and posts a received local notification off the main thread, since it may download its
 * image.
 */
class NotificationLoadTask extends AsyncTask<Void, Void, Void>
{
    final Context context;
    final Intent intent;
    final Class<?> cls;

    NotificationLoadTask(Context context, Intent intent, Class<?> cls)
    {
        this.context = context;
        this.intent = intent;
        this.cls = cls;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        TimeAlarm.handleLocalNotification(context, intent, cls);
        return null;
    }
}
