package com.sellerex.titan.safetynet;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.safetynet.SafetyNetClient;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Asks the attestation service about this device with a fresh nonce, and hands the outcome to a
 * SafetyNetWrapperCallback: the two verdicts and the signed result, or an error.
 */
public class SafetyNetHelper
{
  public static final int ERROR_SERVICE = 1;
  public static final int ERROR_RESPONSE = 2;

  public interface SafetyNetWrapperCallback
  {
    void error(int errorCode, String message);

    void success(boolean basicIntegrity, boolean ctsProfileMatch, String message);
  }

  private final String apiKey;

  public SafetyNetHelper(String apiKey)
  {
    this.apiKey = apiKey;
  }

  public void requestTest(Context context, final SafetyNetWrapperCallback callback)
  {
    final byte[] nonce = new byte[24];
    new SecureRandom().nextBytes(nonce);
    new SafetyNetClient(context).attest(nonce, apiKey, new SafetyNetClient.AttestationListener()
    {
      @Override
      public void onResult(String jwsResult)
      {
        // The result must answer this request: its payload carries the nonce that was sent.
        try
        {
          String[] parts = jwsResult.split("\\.");
          JSONObject payload = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE)));
          if (!Arrays.equals(nonce, Base64.decode(payload.getString("nonce"), Base64.DEFAULT)))
          {
            callback.error(ERROR_RESPONSE, "nonce mismatch");
            return;
          }
          callback.success(payload.optBoolean("basicIntegrity"), payload.optBoolean("ctsProfileMatch"), jwsResult);
        }
        catch (Exception e)
        {
          callback.error(ERROR_RESPONSE, "invalid response: " + e.getMessage());
        }
      }

      @Override
      public void onError(int statusCode, String message)
      {
        callback.error(ERROR_SERVICE, "status " + statusCode + ": " + message);
      }
    });
  }
}
