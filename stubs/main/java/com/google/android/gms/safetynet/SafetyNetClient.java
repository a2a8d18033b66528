package com.google.android.gms.safetynet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the device attestation service, which is not rebuilt. It vouches for no device: each
 * attestation is answered, on the main thread, with a signed-result token (header.payload.signature,
 * base64url) whose payload echoes the nonce and the package and sets basicIntegrity and
 * ctsProfileMatch to false.
 */
public class SafetyNetClient
{
  public interface AttestationListener
  {
    void onResult(String jwsResult);

    void onError(int statusCode, String message);
  }

  private final Context context;

  public SafetyNetClient(Context context)
  {
    this.context = context;
  }

  public void attest(byte[] nonce, String apiKey, final AttestationListener listener)
  {
    final String token;
    try
    {
      JSONObject payload = new JSONObject()
        .put("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP))
        .put("timestampMs", System.currentTimeMillis())
        .put("apkPackageName", context.getPackageName())
        .put("basicIntegrity", false)
        .put("ctsProfileMatch", false);
      token = encode("{\"alg\":\"none\"}") + "." + encode(payload.toString()) + ".";
    }
    catch (JSONException e)
    {
      throw new IllegalStateException(e);
    }
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        listener.onResult(token);
      }
    });
  }

  private static String encode(String text)
  {
    return Base64.encodeToString(text.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
  }
}
