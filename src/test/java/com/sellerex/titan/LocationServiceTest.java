/*
 * Tests LocationService against Robolectric's shadow LocationManager, reading the service's calls
 * into the engine back as strings from EngineLog. setUp builds the activity, wraps its location
 * manager, inits the service with 5000 and clears the log. The tests cover choosing among
 * last-known fixes, live updates until stop, the permission request with its granted and denied
 * answers, the location-mode setting and the settings screen.
 */
package com.sellerex.titan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import engine.EngineLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest
{
  /**
   * The single permission that the tests grant and pass back as the answer to the request.
   */
  private static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};
  private GameApp app;
  private ShadowLocationManager locations;
  private LocationService service;

  @Before
  public void setUp()
  {
    app = Robolectric.buildActivity(com.sellerex.clashquest.GameApp.class).setup().get();
    locations = shadowOf((LocationManager)app.getSystemService(Context.LOCATION_SERVICE));
    service = new LocationService();
    // The 5000 given to init reappears as the first argument of every locationChanged call in the
    // log.
    service.init(5000);
    EngineLog.clear();
  }

  /**
   * Longitude is always 2, so the logged calls differ only by latitude, and the latitude shows
   * which fix was sent.
   */
  private static Location fix(String provider, double lat, float accuracy, long time)
  {
    Location location = new Location(provider);
    location.setLatitude(lat);
    location.setLongitude(2);
    location.setAccuracy(accuracy);
    location.setTime(time);
    return location;
  }

  @Test
  public void sendsBestLastKnownFixThenUpdatesUntilStopped()
  {
    shadowOf(app).grantPermissions(FINE);
    long now = System.currentTimeMillis();
    // Both last-known fixes carry the same time: gps at 50 m accuracy, network at 10 m. Only
    // latitude 20 is expected, so the fix with the smaller accuracy radius is the one sent.
    locations.setLastKnownLocation("gps", fix("gps", 10, 50, now));
    locations.setLastKnownLocation("network", fix("network", 20, 10, now));
    service.startUpdatingLocation();
    locations.simulateLocation(fix("gps", 30, 5, now + 5000));
    shadowOf(Looper.getMainLooper()).idle();
    // After stop, the fix at latitude 40 must not reach the engine, which the two-entry expected
    // list checks.
    service.stopUpdatingLocation();
    locations.simulateLocation(fix("gps", 40, 5, now + 10000));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("LocationService.locationChanged(5000, 20.0, 2.0)",
      "LocationService.locationChanged(5000, 30.0, 2.0)"), EngineLog.snapshot());
  }

  @Test
  public void asksForPermissionAndAGrantStartsUpdates()
  {
    service.startUpdatingLocation();
    // No permission has been granted yet, so starting asks for it with request code 1. That is the
    // code the next test passes back through onRequestPermissionsResult.
    assertEquals(1, shadowOf(app).getLastRequestedPermission().requestCode);
    shadowOf(app).grantPermissions(FINE);
    // The answer is delivered to the activity, which must route it to the service. The service
    // then appears as the only update listener.
    app.onRequestPermissionsResult(1, FINE, new int[] {PackageManager.PERMISSION_GRANTED});
    assertEquals(Arrays.asList(service), locations.getLocationUpdateListeners());
  }

  @Test
  public void aDeniedAnswerStartsNothing()
  {
    service.startUpdatingLocation();
    app.onRequestPermissionsResult(1, FINE, new int[] {PackageManager.PERMISSION_DENIED});
    assertTrue(locations.getLocationUpdateListeners().isEmpty());
  }

  @Test
  public void isEnabledFollowsLocationMode()
  {
    // The test writes the secure "location_mode" setting directly: MODE_OFF must give false and
    // HIGH_ACCURACY must give true.
    Settings.Secure.putInt(app.getContentResolver(), "location_mode", Settings.Secure.LOCATION_MODE_OFF);
    assertFalse(service.isEnabled());
    Settings.Secure.putInt(app.getContentResolver(), "location_mode", Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    assertTrue(service.isEnabled());
  }

  @Test
  public void showSystemSettingsOpensLocationSettings()
  {
    // Returns true when it starts the location source settings activity.
    assertTrue(service.showSystemSettings());
    assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
  }
}
