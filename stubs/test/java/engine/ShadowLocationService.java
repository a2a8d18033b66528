package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the engine's side of LocationService: records each fix handed to the engine. */
@Implements(com.sellerex.titan.LocationService.class)
public class ShadowLocationService
{
  @Implementation
  protected static void locationChanged(long handle, double latitude, double longitude)
  {
    EngineLog.record("LocationService", "locationChanged", handle, latitude, longitude);
  }
}
