/*
 * Declares read, batch insert, batch update and delete-all operations for LastRankStats rows.
 */
package com.game.hands.h5_chess.database;

import java.util.List;

public interface LastRankStatsDao {
    List<LastRankStats> getAll();

    void insertAll(LastRankStats... stats);

    void updateStats(LastRankStats... stats);

    void deleteAll();
}
