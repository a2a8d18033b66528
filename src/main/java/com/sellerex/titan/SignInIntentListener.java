/*
 * Success listener that starts the received Intent on the held activity with request code 1100043.
 * The result then comes back through that activity's onActivityResult.
 */
package com.sellerex.titan;

import android.app.Activity;
import android.content.Intent;

class SignInIntentListener implements com.google.android.gms.tasks.e
{
    final GoogleServiceClient client;
    final Activity activity;

    SignInIntentListener(GoogleServiceClient client, Activity activity)
    {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public final void a(Object value)
    {
        // A value that is not an Intent throws ClassCastException here.
        Intent intent = (Intent)value;
        activity.startActivityForResult(intent, 1100043);
    }
}
