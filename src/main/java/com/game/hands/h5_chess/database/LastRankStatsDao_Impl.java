/*
 * Keeps LastRankStats rows (int uid, ranka, rankb) in the database handed to the constructor.
 * Three statements are prepared once: an insert whose uid of 0 is sent as NULL, an update that
 * finds the row by uid, and a delete of the whole table. Each write method wraps its statement in
 * a transaction that commits only when every step returns normally. getAll maps each row of a
 * SELECT into a fresh LastRankStats.
 */
package com.game.hands.h5_chess.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LastRankStatsDao_Impl implements LastRankStatsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLastRankStats;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLastRankStats;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LastRankStatsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLastRankStats = new EntityInsertionAdapter<LastRankStats>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `LastRankStats` (`uid`,`ranka`,`rankb`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final LastRankStats entity) {
        statement.bindLong(1, entity.uid);
        statement.bindLong(2, entity.ranka);
        statement.bindLong(3, entity.rankb);
      }
    };
    this.__updateAdapterOfLastRankStats = new EntityDeletionOrUpdateAdapter<LastRankStats>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `LastRankStats` SET `uid` = ?,`ranka` = ?,`rankb` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final LastRankStats entity) {
        statement.bindLong(1, entity.uid);
        statement.bindLong(2, entity.ranka);
        statement.bindLong(3, entity.rankb);
        statement.bindLong(4, entity.uid);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lastrankstats";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final LastRankStats... stats) {
    // Room's check on the calling context, run before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR ABORT a duplicate uid throws here; the rows inserted earlier in the same
      // call are then rolled back by endTransaction.
      __insertionAdapterOfLastRankStats.insert(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStats(final LastRankStats... stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity; its count of changed rows is not kept, so
      // callers cannot tell when a uid matched nothing.
      __updateAdapterOfLastRankStats.handleMultiple(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the statement built from createQuery and reuses it across calls instead
    // of compiling it each time.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LastRankStats> getAll() {
    final String _sql = "SELECT * FROM lastrankstats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy, and null gives no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop; a missing column throws instead of
      // reading a wrong index.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRanka = CursorUtil.getColumnIndexOrThrow(_cursor, "ranka");
      final int _cursorIndexOfRankb = CursorUtil.getColumnIndexOrThrow(_cursor, "rankb");
      final List<LastRankStats> _result = new ArrayList<LastRankStats>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LastRankStats _item;
        _item = new LastRankStats();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.ranka = _cursor.getInt(_cursorIndexOfRanka);
        _item.rankb = _cursor.getInt(_cursorIndexOfRankb);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query object from acquire is returned here after the cursor is closed, whether
      // mapping succeeded or threw.
      _statement.release();
    }
  }
}
