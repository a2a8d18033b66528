/*
 * Robolectric runs these in place of the natives; the engine never sees them.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the engine's side of com.sellerex.titan.GoogleServiceClient: records each native
 * call in EngineLog.
 */
@Implements(com.sellerex.titan.GoogleServiceClient.class)
public class ShadowGoogleServiceClient
{
  @Implementation
  protected static void playerData(String playerId, String playerName)
  {
    EngineLog.record("GoogleServiceClient", "playerData", playerId, playerName);
  }

  @Implementation
  protected static void playerChanged()
  {
    EngineLog.record("GoogleServiceClient", "playerChanged");
  }

  @Implementation
  protected static void onSignIn()
  {
    EngineLog.record("GoogleServiceClient", "onSignIn");
  }

  @Implementation
  protected static void signedOut()
  {
    EngineLog.record("GoogleServiceClient", "signedOut");
  }
}
