/*
 * Holds one row: an int uid and two int ranks, ranka and rankb.
 */
package com.game.hands.h5_chess.database;

public class LastRankStats {
    public int uid;
    public int ranka;
    public int rankb;
}
