/*
 * Forwards each SafetyNet outcome to the game through GameApp.runOnView as a task. An error
 * becomes a failed result whose text names its code.
 */
package com.sellerex.clashquest;

import com.sellerex.titan.safetynet.SafetyNetHelper;

import java.util.Locale;

class SafetyNetResultHandler
  implements SafetyNetHelper.SafetyNetWrapperCallback
{
  final GameApp app;
  
  SafetyNetResultHandler(GameApp app)
  {
    this.app = app;
  }
  
  public void error(int errorCode, String message)
  {
    // Locale.ENGLISH fixes the digit format, e.g. code 7 gives FAILED: error_code=7, msg=...
    final String failure = String.format(Locale.ENGLISH, "FAILED: error_code=%d, msg=%s", new Object[] { Integer.valueOf(errorCode), message });
    app.runOnView(new VerificationErrorTask(this, failure));
  }
  
  public void success(boolean basicIntegrity, boolean ctsProfileMatch, String message)
  {
    app.runOnView(new VerificationResultTask(this, basicIntegrity, ctsProfileMatch, message));
  }
}
