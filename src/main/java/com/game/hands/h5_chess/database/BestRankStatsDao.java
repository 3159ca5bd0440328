/*
 * Data access for BestRankStats rows; AppDatabase_Impl supplies BestRankStatsDao_Impl as its
 * implementation.
 */
package com.game.hands.h5_chess.database;

import java.util.List;

public interface BestRankStatsDao {
  List<BestRankStats> getAll();

  void updateStats(final BestRankStats ... stats);

  void insertAll(final BestRankStats... stats);

  void deleteAll();
}
