/*
 * Tests the licence check and device verification that begin when the game activity starts.
 * EngineLog records each call that reaches the engine as a string. setUp clears that log, builds
 * the activity and drains the main looper, so the startup check has reported before any test reads
 * the log. The tests cover the startup results, the refusal dialog's retry and exit buttons, error
 * codes and refusals raised off the main thread.
 */
package com.sellerex.clashquest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.sellerex.titan.GoogleAppLicensing;

import engine.EngineLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LicensingTest
{
  private GameApp app;

  @Before
  public void setUp()
  {
    EngineLog.clear();
    app = Robolectric.buildActivity(GameApp.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void startChecksTheLicenceAndVerifiesTheDevice()
  {
    List<String> calls = EngineLog.snapshot();
    // The startup check here ends in a refusal with code 291.
    assertTrue(calls.toString(), calls.contains("GoogleAppLicensing.licenseSignatureReceived(dontAllow, 291)"));
    // Both device verdicts read false. Only the start of the signed result is matched, since the
    // rest embeds a fresh random nonce.
    assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("GameApp.setDeviceVerificationResult(false, false, ey")));
    // Unlike the licensing object built below with true, the startup refusal shows no dialog.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void refusalDialogRetriesASecondLaterAndExitFinishes()
  {
    // Passing true as the third argument is what makes this refusal show a dialog.
    new GoogleAppLicensing(app, BuildConfig.GOOGLE_LVL_KEY, true);
    GoogleAppLicensing.checkAccess();
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(app.getString(com.sellerex.applicencing.R.string.title),
      shadowOf(dialog).getTitle().toString());
    assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    EngineLog.clear();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling 999 ms and then 1 ms pins the retry delay at exactly one second: nothing is logged
    // before that point, and the repeated check logs once when it is reached.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
    assertTrue(EngineLog.snapshot().isEmpty());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    assertEquals("[GoogleAppLicensing.licenseSignatureReceived(dontAllow, 291)]", EngineLog.snapshot().toString());
    AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
    // The retry's refusal builds a new dialog instead of showing the old one again.
    assertNotSame(dialog, again);
    // The negative button exits, so the activity must be finishing after the looper drains.
    again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(app.isFinishing());
  }

  @Test
  public void errorsReachTheEngine()
  {
    EngineLog.clear();
    // Each error path logs its own line: the licensing error keeps its code, and the device check
    // records the failure code and message in place of a signed result, with both verdicts false.
    new GoogleAppLicensing(app, BuildConfig.GOOGLE_LVL_KEY, false).applicationError(3);
    new SafetyNetResultHandler(app).error(7, "no service");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("[GoogleAppLicensing.licenseSignatureReceived(applicationError, 3), "
      + "GameApp.setDeviceVerificationResult(false, false, FAILED: error_code=7, msg=no service)]", EngineLog.snapshot().toString());
  }

  @Test
  public void refusalFromAnotherThreadShowsTheDialogOnTheMainThread() throws InterruptedException
  {
    final GoogleAppLicensing licensing = new GoogleAppLicensing(app, BuildConfig.GOOGLE_LVL_KEY, true);
    // dontAllow runs on a worker thread that is joined first, and the dialog exists only after the
    // main looper is drained, so the refusal is handed over to the main thread instead of showing
    // a dialog from the worker.
    Thread checker = new Thread(() -> licensing.dontAllow(GoogleAppLicensing.RETRY));
    checker.start();
    checker.join();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
  }
}
