/*
 * Saves and loads OnlinePlayerStats rows, each an int onlineuid with wins, losses and draws held
 * as nullable text. The constructor builds two statements: an insert and an update matched on
 * onlineuid. insertAll and updateStats each run theirs for a whole batch inside one transaction.
 * getAll reads every row back, turning SQL NULL into Java null for the three text columns. Unlike
 * the rank tables, no delete-all statement is prepared here.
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

public final class OnlinePlayerStatsDao_Impl implements OnlinePlayerStatsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfOnlinePlayerStats;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOnlinePlayerStats;

  public OnlinePlayerStatsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOnlinePlayerStats = new EntityInsertionAdapter<OnlinePlayerStats>(__db) {
      @Override
      public String createQuery() {
        // An onlineuid of 0 goes in as NULL through nullif, and any other id goes in unchanged;
        // wins, losses and draws are bound as strings.
        return "INSERT OR ABORT INTO `OnlinePlayerStats` (`onlineuid`,`onlinewins`,`onlinelosses`,`onlinedraws`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OnlinePlayerStats entity) {
        statement.bindLong(1, entity.onlineuid);
        // bindString does not accept null, so each nullable text field is checked and sent through
        // bindNull instead.
        if (entity.onlinewins == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.onlinewins);
        }
        if (entity.onlinelosses == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.onlinelosses);
        }
        if (entity.onlinedraws == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.onlinedraws);
        }
      }
    };
    this.__updateAdapterOfOnlinePlayerStats = new EntityDeletionOrUpdateAdapter<OnlinePlayerStats>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `OnlinePlayerStats` SET `onlineuid` = ?,`onlinewins` = ?,`onlinelosses` = ?,`onlinedraws` = ? WHERE `onlineuid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OnlinePlayerStats entity) {
        statement.bindLong(1, entity.onlineuid);
        if (entity.onlinewins == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.onlinewins);
        }
        if (entity.onlinelosses == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.onlinelosses);
        }
        if (entity.onlinedraws == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.onlinedraws);
        }
        // Parameter 5 repeats onlineuid for the WHERE clause, so the row is found by the entity's
        // own id; with onlineuid 9 the statement ends WHERE onlineuid = 9.
        statement.bindLong(5, entity.onlineuid);
      }
    };
  }

  /**
   * Empty because every column is an int or a String bound directly, so no type converter is
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final OnlinePlayerStats... stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any entity throws past setTransactionSuccessful, so endTransaction undoes
      // every row of this batch.
      __insertionAdapterOfOnlinePlayerStats.insert(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStats(final OnlinePlayerStats... stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOnlinePlayerStats.handleMultiple(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OnlinePlayerStats> getAll() {
    // acquire with 0 arguments takes a query object from a shared pool; it must be released, which
    // the finally block below does.
    final String _sql = "SELECT * FROM onlineplayerstats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOnlineuid = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineuid");
      final int _cursorIndexOfOnlinewins = CursorUtil.getColumnIndexOrThrow(_cursor, "onlinewins");
      final int _cursorIndexOfOnlinelosses = CursorUtil.getColumnIndexOrThrow(_cursor, "onlinelosses");
      final int _cursorIndexOfOnlinedraws = CursorUtil.getColumnIndexOrThrow(_cursor, "onlinedraws");
      // getCount sizes the list to the number of rows, so it does not grow while filling.
      final List<OnlinePlayerStats> _result = new ArrayList<OnlinePlayerStats>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OnlinePlayerStats _item;
        _item = new OnlinePlayerStats();
        _item.onlineuid = _cursor.getInt(_cursorIndexOfOnlineuid);
        // isNull is checked before reading, so a NULL cell becomes Java null and stored text is
        // copied as is.
        if (_cursor.isNull(_cursorIndexOfOnlinewins)) {
          _item.onlinewins = null;
        } else {
          _item.onlinewins = _cursor.getString(_cursorIndexOfOnlinewins);
        }
        if (_cursor.isNull(_cursorIndexOfOnlinelosses)) {
          _item.onlinelosses = null;
        } else {
          _item.onlinelosses = _cursor.getString(_cursorIndexOfOnlinelosses);
        }
        if (_cursor.isNull(_cursorIndexOfOnlinedraws)) {
          _item.onlinedraws = null;
        } else {
          _item.onlinedraws = _cursor.getString(_cursorIndexOfOnlinedraws);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
