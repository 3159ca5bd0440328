/*
 * Pairs a network game request with the local colour and flag indexes, plus two volatile status
 * flags that the setters keep from both being true.
 */
package com.game.hands.h5_chess.multiplayerio

import com.game.hands.h5_chess.multiplayermodels.RequestGame

data class NetworkGame(val requestGame: RequestGame, val isLocalPlayerBlack: Boolean,
                       val localFlagIndex: Int, val networkFlagIndex: Int,
                       @Volatile var isInGame: Boolean = false,
                       @Volatile var isWaitingForResponseToGameRequest: Boolean = false) {

    fun setInGame() {
        // The other flag is cleared first, so a reader between the two volatile writes sees both
        // false, never both true.
        isWaitingForResponseToGameRequest = false
        isInGame = true
    }
    fun setNotInGameNotWaiting() {
        isWaitingForResponseToGameRequest = false
        isInGame = false
    }
    fun setWaiting() {
        isInGame = false
        isWaitingForResponseToGameRequest = true
    }
}
