/*
 * Declares the same get, insert and update operations as OnlinePlayerStatsDao, but over the local
 * PlayerStats rows.
 */
package com.game.hands.h5_chess.database;

import java.util.List;

/**
 * Access to PlayerStats rows. Updates find existing rows by their primary key.
 */
public interface PlayerStatsDao {
    List<PlayerStats> getAll();

    void insertAll(PlayerStats... stats);

    void updateStats(PlayerStats... stats);
}
