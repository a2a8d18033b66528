/*
 * Callable that opens the system location source settings screen from the service's app. It
 * returns true whenever startActivity does not throw.
 */
package com.sellerex.titan;

import android.content.Intent;

import java.util.concurrent.Callable;

class OpenLocationSettingsCallable implements Callable{
    final LocationService service;

    OpenLocationSettingsCallable(LocationService service) {
        this.service = service;
    }

    @Override
    public Object call() throws Exception {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.service.app.startActivity(intent);
        return true;
    }
}
