package app.dialogs

import com.game.hands.h5_chess.ChessH5App
import com.game.hands.h5_chess.database.SavedGame
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class SaveGameCoroutine(
    val fragment : MoveListDialogFragment,
    val savedGame: SavedGame,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
        // Taken when Save is tapped: by the time the worker runs, the dialog may be gone.
        private val application = fragment.activity?.application

        suspend fun invokeSuspend() {
            // The fragment was attached when Save was tapped, so the application is there.
            val gameDao = (application as ChessH5App).database.savedGameDao()
            gameDao?.insertAll(savedGame)
        }

        /** The coroutine block that MoveListClickListener launches: it runs invokeSuspend. */
        override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
            suspend { invokeSuspend() }.startCoroutineUninterceptedOrReturn(continuation)
}
