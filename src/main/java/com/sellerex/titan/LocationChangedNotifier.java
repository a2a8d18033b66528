/*
 * Runnable that passes the service's minTimeMs and the stored location's latitude and longitude to
 * the static LocationService.locationChanged when run.
 */
package com.sellerex.titan;

import android.location.Location;

class LocationChangedNotifier implements Runnable{
    final LocationService service;
    final Location location;

    LocationChangedNotifier(LocationService service, Location location) {
        this.service = service;
        this.location = location;
    }

    @Override
    public void run() {
        LocationService.locationChanged(this.service.minTimeMs, this.location.getLatitude(), this.location.getLongitude());
    }
}
