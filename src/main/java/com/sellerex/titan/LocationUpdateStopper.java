/*
 * Runnable that unregisters listener from location updates and then from the app's activity
 * events. If removeUpdates throws SecurityException, the activity listener stays registered.
 */
package com.sellerex.titan;

class LocationUpdateStopper implements Runnable{
    final LocationService service;
    final LocationService listener;

    LocationUpdateStopper(LocationService service, LocationService listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            this.service.locationManager.removeUpdates(this.listener);
            this.service.app.removeActivityEventListener(this.listener);
        } catch (SecurityException securityException) {
        }

    }
}
