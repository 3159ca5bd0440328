/*
 * Reads every saved-game row from the app database and appends each one to a list the caller
 * supplies, as a GameConfigHolder. The list is filled in place and nothing is returned, so the
 * caller sees the results only through that shared list. SavedGamesLoader wraps loadSavedGames as
 * a coroutine block.
 */
package app.dialog

import app.game.GameConfigHolder
import com.game.hands.h5_chess.ChessH5App
import com.game.hands.h5_chess.database.AppDatabase
import com.game.hands.h5_chess.ui.savedgames.SavedGamesFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

suspend fun loadSavedGames(
    fragment: SavedGamesFragment,
    games: ArrayList<GameConfigHolder>
) {
    // Returns with the list unchanged if the fragment is detached or its application is not a
    // ChessH5App. The cast to AppDatabase throws if getDatabase returns any other type.
    val db = (fragment.activity?.application as? ChessH5App ?: return).getDatabase() as AppDatabase

    // A null DAO or null result adds nothing. Each row's second field joins uid and date with a
    // space, so uid 7 with date D gives "7 D". isGameOver is passed as text twice.
    db.savedGameDao()?.getAll()?.forEach { gameEntry ->
        games.add(
            GameConfigHolder(
                gameEntry.uid, gameEntry.uid.toString() + " " + gameEntry.date, gameEntry.isGameOver.toString(),
                gameEntry.gameMoves, gameEntry.isGameOver.toString(),
                gameEntry.isBlackAI.toString(), gameEntry.isWhiteAI.toString(),
                gameEntry.whitePlayerName, gameEntry.blackPlayerName
            )
        )
    }
}

/** The coroutine block that SavedGamesFragment starts: it runs loadSavedGames. */
class SavedGamesLoader(
    val fragment: SavedGamesFragment,
    val games: ArrayList<GameConfigHolder>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * This wraps the call the same way GamesListUpdater does: the scope is unused and
     * loadSavedGames runs directly in the given continuation.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { loadSavedGames(fragment, games) }.startCoroutineUninterceptedOrReturn(continuation)
}
