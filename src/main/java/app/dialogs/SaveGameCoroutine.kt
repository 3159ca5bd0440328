package app.dialogs

import com.game.hands.h5_chess.ChessH5App
import com.game.hands.h5_chess.database.SavedGame

class SaveGameCoroutine(
    val fragment : MoveListDialogFragment,
    val savedGame: SavedGame
) {
        suspend fun invokeSuspend() {
            val application = fragment.activity?.application
            // The fragment must still be attached, because a null application makes this cast
            // throw.
            val gameDao = (application as ChessH5App).database.savedGameDao()
            gameDao?.insertAll(savedGame)
        }
}
