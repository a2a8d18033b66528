package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;

/**
 * Stand-in for the engine's side of com.sellerex.titan.GuardService: records each native call in
 * EngineLog; the device's status is 0.
 */
@Implements(com.sellerex.titan.GuardService.class)
public class ShadowGuardService extends ShadowService
{
  @Implementation
  protected static int deviceStatus()
  {
    EngineLog.record("GuardService", "deviceStatus");
    return 0;
  }
}
