/*
 * Reports a failed check to GameApp.setDeviceVerificationResult with both integrity flags false
 * and the formatted failure text.
 */
package com.sellerex.clashquest;

class VerificationErrorTask
  implements Runnable
{
  final SafetyNetResultHandler handler;
  final String message;
  
  VerificationErrorTask(SafetyNetResultHandler handler, String message)
  {
    this.handler = handler;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    GameApp.setDeviceVerificationResult(false, false, message);
  }
}
