/*
 * Robolectric runs these bodies instead of the natives; no engine code runs.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The engine's stand-in for the natives of com.sellerex.titan.GameApp: each call is recorded in
 * EngineLog.
 */
@Implements(com.sellerex.titan.GameApp.class)
public class ShadowGameApp extends ShadowActivity
{
  @Implementation
  protected static void queuePushNotificationValueUpdate(int type, String value, String extra)
  {
    EngineLog.record("GameApp", "queuePushNotificationValueUpdate", type, value, extra);
  }

  @Implementation
  protected static void setDeviceVerificationResult(boolean basicIntegrity, boolean ctsProfileMatch, String message)
  {
    EngineLog.record("GameApp", "setDeviceVerificationResult", basicIntegrity, ctsProfileMatch, message);
  }
}
