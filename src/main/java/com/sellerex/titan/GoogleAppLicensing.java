package com.sellerex.titan;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

/**
 * The app's licence check. Each outcome reaches the engine through licenseSignatureReceived on the
 * game view; a refusal also shows the not-licensed dialog, on the main thread, when the app asks for dialogs.
 */
public class GoogleAppLicensing
  implements LicenseCheckerCallback
{
  private static GoogleAppLicensing instance;
  private static final Handler handler = new Handler(Looper.getMainLooper());
  private final GameApp activity;
  private final LicenseChecker checker;
  private final boolean showDialogs;

  public GoogleAppLicensing(GameApp activity, String publicKey, boolean showDialogs)
  {
    this.activity = activity;
    this.showDialogs = showDialogs;
    checker = new LicenseChecker(activity, publicKey);
    instance = this;
  }

  public static void checkAccess()
  {
    if (instance != null)
    {
      instance.checker.checkAccess(instance);
    }
  }

  public static Handler getHandler()
  {
    return handler;
  }

  static GameApp getActivity(GoogleAppLicensing licensing)
  {
    return licensing.activity;
  }

  public static native void licenseSignatureReceived(String type, String value);

  @Override
  public void allow(int reason)
  {
    activity.runOnView(new LicenseSignatureTask(this, "allow", Integer.toString(reason)));
  }

  @Override
  public void dontAllow(int reason)
  {
    activity.runOnView(new LicenseSignatureTask(this, "dontAllow", Integer.toString(reason)));
    if (showDialogs && !activity.isFinishing())
    {
      final boolean retry = reason == RETRY;
      handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          showDialog(retry);
        }
      });
    }
  }

  @Override
  public void applicationError(int errorCode)
  {
    activity.runOnView(new LicenseErrorTask(this, errorCode));
  }

  /** A refusal that may pass later offers a retry beside exit; a final one only a way out. */
  private void showDialog(boolean retry)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
      .setTitle(com.sellerex.applicencing.R.string.title)
      .setCancelable(false);
    if (retry)
    {
      builder.setPositiveButton(com.sellerex.applicencing.R.string.allow, new LicenseDialogRecheck(this))
        .setNegativeButton(R.string.exit, new LicenseExitListener(this));
    }
    else
    {
      builder.setNegativeButton(R.string.exit, new LicenseDismissListener(this));
    }
    builder.show();
  }
}
