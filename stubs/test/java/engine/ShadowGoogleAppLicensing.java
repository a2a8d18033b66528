package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The engine's stand-in for com.sellerex.titan.GoogleAppLicensing's native: each licence outcome is
 * recorded in EngineLog.
 */
@Implements(com.sellerex.titan.GoogleAppLicensing.class)
public class ShadowGoogleAppLicensing
{
  @Implementation
  protected static void licenseSignatureReceived(String type, String value)
  {
    EngineLog.record("GoogleAppLicensing", "licenseSignatureReceived", type, value);
  }
}
