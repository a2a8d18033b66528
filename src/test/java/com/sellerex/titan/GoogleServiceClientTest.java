/*
 * Tests GoogleServiceClient sign-in and sign-out through the fake GoogleSignInClient and the
 * engine calls they log. signInAs starts an interactive sign-in, then hands the game activity a
 * result intent carrying the chosen id and name.
 */
package com.sellerex.titan;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import engine.EngineLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleServiceClientTest
{
  GameApp app;
  GoogleServiceClient client;

  @Before
  public void setUp()
  {
    app = Robolectric.buildActivity(com.sellerex.clashquest.GameApp.class).setup().get();
    client = new GoogleServiceClient();
    // Cleared after setup so only the calls each test makes are checked.
    EngineLog.clear();
  }

  void signInAs(String id, String name)
  {
    client.startSignIn(true);
    ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
    // The interactive sign-in is started for a result with request code 1100043.
    assertEquals(1100043, started.requestCode);
    Intent chosen = new Intent().putExtra(GoogleSignInClient.EXTRA_ID, id).putExtra(GoogleSignInClient.EXTRA_NAME, name);
    shadowOf(app).receiveResult(started.intent, Activity.RESULT_OK, chosen);
  }

  @Test
  public void silentSignInWithNoAccountStaysSignedOut()
  {
    client.startSignIn(false);
    assertFalse(client.isSignedIn());
    // Silent sign-in with no signed-in account reports nothing to the engine.
    assertTrue(EngineLog.snapshot().isEmpty());
  }

  @Test
  public void interactiveSignInResultGivesEngineThePlayer()
  {
    signInAs("p1", "Ann");
    assertTrue(client.isSignedIn());
    // A successful result logs the player's data, a player change and the sign-in, in that order.
    assertEquals(Arrays.asList("GoogleServiceClient.playerData(p1, Ann)", "GoogleServiceClient.playerChanged()",
      "GoogleServiceClient.onSignIn()"), EngineLog.snapshot());
  }

  @Test
  public void signOutReportsSignedOut()
  {
    signInAs("p1", "Ann");
    // Cleared so only the sign-out's call remains.
    EngineLog.clear();
    client.startSignOut();
    assertFalse(client.isSignedIn());
    assertEquals(Arrays.asList("GoogleServiceClient.signedOut()"), EngineLog.snapshot());
  }
}
