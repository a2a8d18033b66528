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
        // Without the permission, the listener is registered for activity events and the permission
        // is asked for with request code 1. With it, updates start directly.
        if(androidx.core.content.ContextCompat.checkSelfPermission(this.service.app, "android.permission.ACCESS_FINE_LOCATION") != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            this.service.app.addActivityEventListener(this.listener);
            androidx.core.app.ActivityCompat.requestPermissions(this.service.app, this.service.permissions, 1);
        } else {
            this.service.requestLocationUpdates();
        }

    }
}
