/*
 * Plain data holder with public fields and no methods, stored and read through PlayerStatsDao.
 */
package com.game.hands.h5_chess.database;

/**
 * Row of the PlayerStats table: the local wins, losses and draws, kept as text.
 */
public class PlayerStats {
    public int uid;
    public String wins;
    public String losses;
    public String draws;
}
