/*
 * Writes and reads PlayerStats rows, each an int uid plus wins, losses and draws kept as nullable
 * strings, using the RoomDatabase given to the constructor. The constructor prepares an insert and
 * an update keyed on uid. insertAll and updateStats each apply theirs to all passed entities
 * within a single transaction, so the batch commits together or not at all. getAll selects the
 * whole playerstats table and builds a PlayerStats per row, mapping NULL text cells to null
 * fields.
 */
package com.game.hands.h5_chess.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class PlayerStatsDao_Impl implements PlayerStatsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPlayerStats;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlayerStats;

  public PlayerStatsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayerStats = new EntityInsertionAdapter<PlayerStats>(__db) {
      @Override
      public String createQuery() {
        // nullif sends a uid of 0 as NULL and any other uid unchanged; with uid 0, wins "3",
        // losses null and draws "1", the row sent is (NULL, "3", NULL, "1").
        return "INSERT OR ABORT INTO `PlayerStats` (`uid`,`wins`,`losses`,`draws`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PlayerStats entity) {
        statement.bindLong(1, entity.uid);
        if (entity.wins == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.wins);
        }
        if (entity.losses == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.losses);
        }
        if (entity.draws == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.draws);
        }
      }
    };
    this.__updateAdapterOfPlayerStats = new EntityDeletionOrUpdateAdapter<PlayerStats>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PlayerStats` SET `uid` = ?,`wins` = ?,`losses` = ?,`draws` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PlayerStats entity) {
        statement.bindLong(1, entity.uid);
        // Each text field is checked for null because bindString does not take null; a null count
        // is written as SQL NULL.
        if (entity.wins == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.wins);
        }
        if (entity.losses == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.losses);
        }
        if (entity.draws == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.draws);
        }
        // The fifth parameter binds uid again for WHERE, so the row is matched by the id it
        // already has; the first binding writes that same id back.
        statement.bindLong(5, entity.uid);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final PlayerStats... stats) {
    // Checked before the transaction opens, so a rejected call does not touch the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayerStats.insert(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStats(final PlayerStats... stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update runs once per entity; a uid with no matching row is skipped silently, and an
      // exception from any one rolls back the others through endTransaction.
      __updateAdapterOfPlayerStats.handleMultiple(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PlayerStats> getAll() {
    final String _sql = "SELECT * FROM playerstats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor reads rows from the database rather than from an in-memory copy, and no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfWins = CursorUtil.getColumnIndexOrThrow(_cursor, "wins");
      final int _cursorIndexOfLosses = CursorUtil.getColumnIndexOrThrow(_cursor, "losses");
      final int _cursorIndexOfDraws = CursorUtil.getColumnIndexOrThrow(_cursor, "draws");
      final List<PlayerStats> _result = new ArrayList<PlayerStats>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlayerStats _item;
        _item = new PlayerStats();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfWins)) {
          _item.wins = null;
        } else {
          _item.wins = _cursor.getString(_cursorIndexOfWins);
        }
        if (_cursor.isNull(_cursorIndexOfLosses)) {
          _item.losses = null;
        } else {
          _item.losses = _cursor.getString(_cursorIndexOfLosses);
        }
        if (_cursor.isNull(_cursorIndexOfDraws)) {
          _item.draws = null;
        } else {
          _item.draws = _cursor.getString(_cursorIndexOfDraws);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the pooled query frees both even if building an item
      // threw.
      _cursor.close();
      _statement.release();
    }
  }
}
