/*
 * Tracks the device location. Start, the update starter and stop each post a task to the UI
 * thread. A granted fine-location result re-runs the update starter. Each new fix is kept in the
 * static lastLocation and passed on through runOnView. getBestLastKnownLocation merges the last
 * network and GPS fixes into lastLocation using isBetterLocation's time and accuracy rules.
 */
package com.sellerex.titan;

import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.concurrent.FutureTask;

public class LocationService
  implements LocationListener, GameApp.ActivityEventListener
{
  final GameApp app = GameApp.getInstance();
  String provider;
  long minTimeMs;
  final LocationManager locationManager = (LocationManager)app.getSystemService("location");
  final String[] permissions = { "android.permission.ACCESS_FINE_LOCATION" };
  static Location lastLocation;
  
  public void init(long minTime)
  {
    minTimeMs = minTime;
  }
  
  public void startUpdatingLocation()
  {
    GameApp.getInstance().runOnUiThread(new LocationPermissionRequest(this, this));
  }
  
  final void requestLocationUpdates()
  {
    GameApp.getInstance().runOnUiThread(new LocationUpdateStarter(this, this));
  }
  
  public void stopUpdatingLocation()
  {
    GameApp.getInstance().runOnUiThread(new LocationUpdateStopper(this, this));
  }
  
  public boolean isEnabled()
  {
    // From API 19 on, location_mode decides, and a missing setting counts as 0, meaning off. Older
    // releases count location as on when location_providers_allowed lists any provider.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    {
      int locationMode = 0;
      try
      {
        locationMode = Settings.Secure.getInt(app.getContentResolver(), "location_mode");
      }
      catch (Settings.SettingNotFoundException e) {}
      return locationMode != 0;
    }
    String providers = Settings.Secure.getString(app.getContentResolver(), "location_providers_allowed");
    return !TextUtils.isEmpty(providers);
  }
  
  public boolean showSystemSettings()
  {
    try
    {
      FutureTask task = new FutureTask(new OpenLocationSettingsCallable(this));
      app.runOnUiThread(task);
      boolean opened = false;
      try
      {
        // Blocks in get() until the callable has run on the UI thread; any exception, including
        // one the callable throws, yields false.
        opened = ((Boolean)task.get()).booleanValue();
      }
      catch (Exception e)
      {
        e.getCause();
      }
      return opened;
    }
    catch (Exception e) {}
    return false;
  }
  
  @Override
  public void onLocationChanged(Location location)
  {
    lastLocation = location;
    app.runOnView(new LocationChangedNotifier(this, location));
  }
  
  @Override
  public void onProviderDisabled(String providerName) {}
  
  @Override
  public void onProviderEnabled(String providerName) {}
  
  @Override
  public void onStatusChanged(String providerName, int status, Bundle extras) {}
  
  public static native void locationChanged(long handle, double latitude, double longitude);
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults)
  {
    // Only request code 1 is handled. The listener removes itself first, so later permission
    // results don't reach it.
    if (requestCode == 1)
    {
      app.removeActivityEventListener(this);
      for (String permission : permissions)
      {
        int granted = 0;
        // A permission counts only if its name appears with PERMISSION_GRANTED; an empty result
        // array, as when the request is interrupted, grants nothing.
        for (int index = 0; index < requestedPermissions.length; index++)
        {
          if ((requestedPermissions[index].equals(permission)) && (grantResults[index] == PackageManager.PERMISSION_GRANTED))
          {
            granted = 1;
            break;
          }
        }
        if (granted != 0) {
          requestLocationUpdates();
        }
      }
    }
  }
  
  // A fix more than two minutes newer or older decides on its own; otherwise accuracy and provider count
  private boolean isBetterLocation(Location location, Location currentBest)
  {
    // Any fix beats no fix, and a null candidate never wins, even against null.
    if ((currentBest == null) && (location != null)) {
      return true;
    }
    if (location == null) {
      return false;
    }
    long timeDelta = location.getTime() - currentBest.getTime();
    
    // More than two minutes (120000 ms) either way overrides accuracy, e.g. a fix three minutes
    // newer wins however inaccurate it is.
    boolean significantlyNewer = timeDelta > 120000L;
    
    boolean significantlyOlder = timeDelta < -120000L;
    
    boolean newer = timeDelta > 0L;
    if (significantlyNewer) {
      return true;
    }
    if (significantlyOlder) {
      return false;
    }
    // Accuracy is a radius in metres, so a positive delta means the candidate is worse. The cast
    // truncates, so a 0.9 m difference counts as equal.
    int accuracyDelta = (int)(location.getAccuracy() - currentBest.getAccuracy());
    
    int lessAccurate = accuracyDelta > 0 ? 1 : 0;
    
    int moreAccurate = accuracyDelta < 0 ? 1 : 0;
    
    int significantlyLessAccurate = accuracyDelta > 200 ? 1 : 0;
    
    boolean sameProvider = isSameProvider(location.getProvider(), currentBest.getProvider());
    if (moreAccurate != 0) {
      return true;
    }
    if ((newer) && (lessAccurate == 0)) {
      return true;
    }
    // E.g. 30 s newer at 50 m against 20 m gives delta 30: less accurate but not by over 200, so
    // it wins only from the same provider. An equal-time, equal-accuracy fix loses.
    return (newer) && (significantlyLessAccurate == 0) && (sameProvider);
  }
  
  private static boolean isSameProvider(String first, String second)
  {
    if (first == null) {
      return second == null;
    }
    return first.equals(second);
  }
  
  // Keeps the better of the last network and GPS fixes in lastLocation
  static Location getBestLastKnownLocation(LocationService service)
  {
    Location networkLocation = service.locationManager.getLastKnownLocation("network");
    Location gpsLocation = service.locationManager.getLastKnownLocation("gps");
    // GPS is tried first, so the network fix must beat whichever won that comparison; null
    // last-known fixes are rejected by isBetterLocation.
    if (service.isBetterLocation(gpsLocation, lastLocation)) {
      lastLocation = gpsLocation;
    }
    if (service.isBetterLocation(networkLocation, lastLocation)) {
      lastLocation = networkLocation;
    }
    return lastLocation;
  }
}
