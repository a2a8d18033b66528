/*
 * Fetches the account's connected games once the view exists and shows them in a single TextView,
 * one line per game.
 */
package com.sellerex.id.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.ConnectedGames
import com.sellerex.id.ui.BaseFragment
import com.sellerex.id.ui.text.SpanHelper
import com.sellerex.id.util.NormalizedError
import com.sellerex.id.util.subscribe

/** The profile's games tab: the games connected to the account, with the player's name in each. */
class GamesTabFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.list_item_friend, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = view as TextView
        // Each line reads "game: name", or just the game when the name is null. An empty list
        // shows the none text. A failure shows the error's title key through SpanHelper, so a key
        // without a translation shows as the key itself.
        SupercellId.sharedServices.fetch("/api/social/v1/games.list", ConnectedGames).subscribe({ result ->
            if (result.games.isEmpty()) text.setText(R.string.account_games_none)
            else text.text = result.games.joinToString("\n") { game -> game.name?.let { "${game.game}: $it" } ?: game.game }
        }, { SpanHelper.setText(text, NormalizedError.fromException(it).titleKey) }, this)
    }
}
