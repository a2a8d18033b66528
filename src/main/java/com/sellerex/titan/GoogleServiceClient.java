package com.sellerex.titan;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.PlayersClient;

/**
 * Signs the player in to the game service, silently or interactively, and out again. The engine
 * creates it and calls startSignIn / startSignOut; it hears the player's id and name, sign-in and
 * sign-out through the natives.
 */
public class GoogleServiceClient
{
  static GoogleServiceClient instance;
  final GameApp app = GameApp.getInstance();
  final GoogleSignInClient signInClient = new GoogleSignInClient(app);
  String playerId;
  String playerName;
  boolean signedIn;

  public GoogleServiceClient()
  {
    instance = this;
  }

  public void startSignIn(boolean interactive)
  {
    app.runOnUiThread(new SignInTask(this, this, interactive));
  }

  public void startSignOut()
  {
    app.runOnUiThread(new SignOutTask(this, this));
  }

  public boolean isSignedIn()
  {
    return signedIn;
  }

  void signIn(boolean interactive)
  {
    // An interactive sign-in shows the sign-in screen; its result comes back through onSignInResult.
    if (interactive)
    {
      signInClient.getSignInIntent().addOnSuccessListener(new SignInIntentListener(this, app));
    }
    else
    {
      signInClient.silentSignIn().addOnCompleteListener(new AccountSignInListener(this));
    }
  }

  void signOut()
  {
    signInClient.signOut().addOnCompleteListener(new SignOutListener(this));
  }

  /** The sign-in screen's result, request code 1100043, handed on by GameApp.onActivityResult. */
  static void onSignInResult(Intent data)
  {
    if (instance != null)
    {
      instance.signInClient.getSignedInAccountFromIntent(data).addOnCompleteListener(new AccountSignInListener(instance));
    }
  }

  static void onAccountSignedIn(GoogleServiceClient client, GoogleSignInAccount account)
  {
    new PlayersClient(account).getCurrentPlayer().addOnCompleteListener(new PlayerSignInListener(client));
  }

  static void onSignedOut(GoogleServiceClient client)
  {
    client.playerId = null;
    client.playerName = null;
    client.signedIn = false;
    signedOut();
  }

  static void setPlayerId(GoogleServiceClient client, String id)
  {
    client.playerId = id;
  }

  static void setPlayerName(GoogleServiceClient client, String name)
  {
    client.playerName = name;
  }

  /** Hands the player's id and name to the engine. */
  static void loadPlayerData(GoogleServiceClient client)
  {
    playerData(client.playerId, client.playerName);
  }

  static void notifyPlayerChanged(GoogleServiceClient client)
  {
    playerChanged();
  }

  static void setSignedIn(GoogleServiceClient client, boolean signedIn)
  {
    client.signedIn = signedIn;
  }

  public static native void playerData(String playerId, String playerName);

  public static native void playerChanged();

  public static native void onSignIn();

  public static native void signedOut();
}
