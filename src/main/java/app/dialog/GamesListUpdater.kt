/*
 * Waits for a given job to finish, then posts a DispatchingRunnable holding the games list and the
 * fragment to the fragment's UI thread. GamesListUpdater wraps this suspend call as a coroutine
 * block, so the list is passed on only after that job has completed.
 */
package app.dialog

import app.game.GameConfigHolder
import app.ui.callbacks.DispatchingRunnable
import com.game.hands.h5_chess.ui.savedgames.SavedGamesFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

suspend fun updateGamesList(
    job: Job,
    fragment: SavedGamesFragment,
    games: ArrayList<GameConfigHolder>
) {
    // Suspends until the job completes, whether it finished, failed or was cancelled; join does
    // not rethrow the job's failure, so dispatch still goes ahead.
    job.join()

    // If the fragment is detached, activity is null and nothing is posted.
    fragment.activity?.runOnUiThread(DispatchingRunnable(games, 22, fragment))
}

/** The coroutine block that SavedGamesFragment starts after the loader: it runs updateGamesList. */
class GamesListUpdater(
    val job: Job,
    val fragment: SavedGamesFragment,
    val games: ArrayList<GameConfigHolder>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The scope is not used: the suspend lambda runs straight in the given continuation, returning
     * COROUTINE_SUSPENDED if it pauses at join.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { updateGamesList(job, fragment, games) }.startCoroutineUninterceptedOrReturn(continuation)
}
