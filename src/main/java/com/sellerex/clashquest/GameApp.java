package com.sellerex.clashquest;

import android.os.Bundle;

import com.sellerex.titan.GameAppViewRunner;
import com.sellerex.titan.GoogleAppLicensing;
import com.sellerex.titan.safetynet.SafetyNetHelper;

/**
 * Game-specific app class that also serves as the GameAppViewRunner.
 */
public class GameApp
  extends com.sellerex.titan.GameApp
  implements GameAppViewRunner
{
  GoogleAppLicensing appLicensing;

  /** At start the licence is checked and, as the build says, the device verified. */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    appLicensing = new GoogleAppLicensing(this, BuildConfig.GOOGLE_LVL_KEY, BuildConfig.APP_LICENSING_SHOW_DIALOGS);
    GoogleAppLicensing.checkAccess();
    if (BuildConfig.USE_GOOGLE_SAFETYNET_ATTESTATION)
    {
      new SafetyNetHelper(BuildConfig.GOOGLE_SAFETYNET_API_KEY).requestTest(this, new SafetyNetResultHandler(this));
    }
  }
}
