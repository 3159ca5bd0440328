/*
 * Declares the Room database's five data access objects and the migrations that add tables to
 * older databases. Version 1 to 2 creates OnlinePlayerStats, and version 2 to 3 creates
 * LastRankStats and BestRankStats.
 */
package com.game.hands.h5_chess.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.RoomDatabase;

public abstract class  AppDatabase extends RoomDatabase {
  public abstract SavedGameDao savedGameDao();
  public abstract PlayerStatsDao playerStatsDao();
  public abstract OnlinePlayerStatsDao onlinePlayerStatsDao();
  public abstract LastRankStatsDao lastRankStatsDao();
  public abstract BestRankStatsDao bestRankStatsDao();

  /**
   * IF NOT EXISTS leaves an existing table untouched. The columns must match the definitions
   * checked in AppDatabase_Impl.onValidateSchema, or schema validation reports a mismatch.
   */
  public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      database.execSQL(
          "CREATE TABLE IF NOT EXISTS `OnlinePlayerStats` (`onlineuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `onlinewins` TEXT, " +
          "`onlinelosses` TEXT, `onlinedraws` TEXT)");
    }
  };

  public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      database.execSQL(
          "CREATE TABLE IF NOT EXISTS `LastRankStats` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ranka` INTEGER NOT NULL, " +
              "`rankb` INTEGER NOT NULL)");

      database.execSQL(
          "CREATE TABLE IF NOT EXISTS `BestRankStats` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ranka` INTEGER NOT NULL, " +
              "`rankb` INTEGER NOT NULL)");
    }
  };

}
