/*
 * Runnable that first reports the best last known location to the service. It then asks the
 * location manager for the best enabled provider with fine accuracy and registers listener for
 * updates from it.
 */
package com.sellerex.titan;

import android.location.Criteria;
import android.location.Location;

class LocationUpdateStarter implements Runnable{
    final LocationService service;
    final LocationService listener;

    LocationUpdateStarter(LocationService service, LocationService listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A SecurityException from any step below ends the run without reporting, and the
        // remaining steps are skipped.
        try {
            Location lastLocation = LocationService.getBestLastKnownLocation(this.service);
            if(lastLocation != null) {
                String message = "Sending last known location: " + lastLocation;
                this.service.onLocationChanged(lastLocation);
            }

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            // Passing true returns only an enabled provider; when none qualifies the result is
            // null, and no updates are requested.
            this.service.provider = this.service.locationManager.getBestProvider(criteria, true);
            if(this.service.provider != null) {
                // Requests updates at most every 1000 ms, and only after a move of at least 10
                // meters.
                this.service.locationManager.requestLocationUpdates(this.service.provider, 1000L, 10.0F, this.listener);
            }
        } catch (SecurityException securityException) {
            /* empty catch block */
        }
    }
}
