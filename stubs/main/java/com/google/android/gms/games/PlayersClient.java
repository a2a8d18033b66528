package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.g;

/**
 * Stand-in for the game service's players client (the service is not rebuilt): the current player
 * is the signed-in account's, under its id and display name.
 */
public class PlayersClient
{
  private final GoogleSignInAccount account;

  public PlayersClient(GoogleSignInAccount account)
  {
    this.account = account;
  }

  public g<Player> getCurrentPlayer()
  {
    return new g<Player>(new Player(account.getId(), account.getDisplayName()), null);
  }
}
