package com.sellerex.clashquest;

import com.sellerex.titan.GamAppViewRunner;
import com.sellerex.titan.GoogleAppLicensing;

/**
 * Game-specific app class that also serves as the GamAppViewRunner.
 */
public class GameApp
  extends com.sellerex.titan.GameApp
  implements GamAppViewRunner
{
  GoogleAppLicensing appLicensing;
}
