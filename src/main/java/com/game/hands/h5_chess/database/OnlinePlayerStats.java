/*
 * Plain data holder with public fields and no behavior; OnlinePlayerStatsDao reads and writes it.
 */
package com.game.hands.h5_chess.database;

/**
 * Row of the OnlinePlayerStats table: the online wins, losses and draws, kept as text.
 */
public class OnlinePlayerStats {
    public int onlineuid;
    public String onlinewins;
    public String onlinelosses;
    public String onlinedraws;
}
