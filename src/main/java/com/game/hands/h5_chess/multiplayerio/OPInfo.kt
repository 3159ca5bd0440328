/*
 * Holds a player's name, flag, rank and record; thisIsMe sits outside the data-class equality and
 * copy.
 */
package com.game.hands.h5_chess.multiplayerio

data class OPInfo(val name: String, val flagIndex: Int = 0, val playerRank: Int = 0,
                  val playerScore: Int = 0, val wins: Int = 0, val losses: Int = 0, val draws: Int = 0) {
    @get:JvmName("isTheMe")
    var thisIsMe = false
}
