package com.sellerex.titan;

class LocationPermissionRequest implements Runnable{
    final LocationService service;
    final LocationService listener;

    LocationPermissionRequest(LocationService service, LocationService listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Any result other than 0 registers the listener for activity events and then calls a.a
        // with request code 1. A result of 0 starts updates directly.
        if(androidx.core.content.ContextCompat.checkSelfPermission(this.service.app, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            this.service.app.addActivityEventListener(this.listener);
            androidx.core.app.ActivityCompat.requestPermissions(this.service.app, this.service.permissions, 1);
        } else {
            this.service.requestLocationUpdates();
        }

    }
}
