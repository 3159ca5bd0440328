/*
 * Declares reading, inserting and updating of online stat rows; updateStats changes only rows that
 * already exist, so insert first.
 */
package com.game.hands.h5_chess.database;

import java.util.List;

/**
 * Access to OnlinePlayerStats rows. Updates find existing rows by their primary key.
 */
public interface OnlinePlayerStatsDao {
    List<OnlinePlayerStats> getAll();

    void insertAll(OnlinePlayerStats... stats);

    void updateStats(OnlinePlayerStats... stats);
}
