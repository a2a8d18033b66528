package com.sellerex.clashquest;

public final class BuildConfig
{
  public static final String APPLICATION_ID = "com.sellerex.clashquest";
  public static final boolean APP_LICENSING_SHOW_DIALOGS = false;
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "googlePlay";
  public static final String GOOGLE_LVL_KEY = "YOUR_GOOGLE_LVL_PUBLIC_KEY";
  public static final String GOOGLE_SAFETYNET_API_KEY = "YOUR_GOOGLE_SAFETYNET_API_KEY";
  public static final int UNBOTIFY_LABEL = 0;
  public static final boolean USE_GOOGLE_SAFETYNET_ATTESTATION = true;
  public static final boolean USE_GOOGLE_SAFETYNET_CLIENTSIDE_VERIFICATION = false;
  public static final int VERSION_CODE = 75;
  public static final String VERSION_NAME = "0.72.75";
}
