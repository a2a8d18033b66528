/*
 * Holds a completed check's two integrity flags and its message. When run, it passes them
 * unchanged to GameApp.setDeviceVerificationResult, the same call the error task makes with both
 * flags false.
 */
package com.sellerex.clashquest;

class VerificationResultTask
  implements Runnable
{
  final SafetyNetResultHandler handler;
  final boolean basicIntegrity;
  final boolean ctsProfileMatch;
  final String message;
  
  VerificationResultTask(SafetyNetResultHandler handler, boolean basicIntegrity, boolean ctsProfileMatch, String message)
  {
    this.handler = handler;
    this.basicIntegrity = basicIntegrity;
    this.ctsProfileMatch = ctsProfileMatch;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    GameApp.setDeviceVerificationResult(basicIntegrity, ctsProfileMatch, message);
  }
}
