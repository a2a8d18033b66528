/*
 * Listener for a player task that, when task.b() is true and the player is non-null, updates the
 * client from the player. It passes player.c() to setPlayerId and player.b() to setPlayerName,
 * then loads player data and sends a player-changed notice.
 */
package com.sellerex.titan;

import com.google.android.gms.games.Player;

class PlayerSignInListener implements com.google.android.gms.tasks.c<Player>
{
    final GoogleServiceClient client;

    PlayerSignInListener(GoogleServiceClient client)
    {
        this.client = client;
    }

    @Override
    public final void a(com.google.android.gms.tasks.g<Player> task)
    {
        if (task.b())
        {
            Player player = task.d();
            if (player == null)
            {
                return;
            }
            GoogleServiceClient.setPlayerId(client, player.c());
            GoogleServiceClient.setPlayerName(client, player.b());
            GoogleServiceClient.loadPlayerData(client);
            GoogleServiceClient.notifyPlayerChanged(client);
            player.m();
            String playerUrl = "player icon url: " + player.g();

            // onSignIn and setSignedIn run only after the id, name, data and change calls. When
            // task.b() is false or the player is null, none of them run.
            GoogleServiceClient.onSignIn();
            GoogleServiceClient.setSignedIn(client, true);

            return;
        }
    }
}
