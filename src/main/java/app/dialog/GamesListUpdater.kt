package app.dialog

import app.config.GameConfigHolder
import app.ui.callbacks.DispatchingRunnable
import com.game.hands.h5_chess.ui.savedgames.SavedGamesFragment
import kotlinx.coroutines.Job

suspend fun updateGamesList(
    job: Job,
    fragment: SavedGamesFragment,
    games: ArrayList<GameConfigHolder>
) {
    // Waits for the job so games is fully loaded before the UI sees it.
    job.join()

    fragment.activity?.runOnUiThread(DispatchingRunnable(games, 22, fragment))
}
