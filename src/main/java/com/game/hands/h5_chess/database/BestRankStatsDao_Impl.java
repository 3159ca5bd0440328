/*
 * Stores and reads BestRankStats rows, each an int uid with two int ranks, ranka and rankb,
 * through the RoomDatabase passed to the constructor. The constructor builds three reusable
 * statements: an insert, an update keyed on uid, and a delete of every row. insertAll, updateStats
 * and deleteAll each run their statement inside a transaction of its own, so a batch is written
 * whole or not at all. getAll runs a plain SELECT and copies each cursor row into a new
 * BestRankStats object.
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

public final class BestRankStatsDao_Impl implements BestRankStatsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBestRankStats;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBestRankStats;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BestRankStatsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBestRankStats = new EntityInsertionAdapter<BestRankStats>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a uid of 0 into NULL, so 0 is sent as no key while any other uid is stored
        // as given; for uid 0, ranka 2, rankb 4 the row sent is (NULL, 2, 4). OR ABORT makes a
        // constraint failure, such as a duplicate uid, throw.
        return "INSERT OR ABORT INTO `BestRankStats` (`uid`,`ranka`,`rankb`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final BestRankStats entity) {
        statement.bindLong(1, entity.uid);
        statement.bindLong(2, entity.ranka);
        statement.bindLong(3, entity.rankb);
      }
    };
    this.__updateAdapterOfBestRankStats = new EntityDeletionOrUpdateAdapter<BestRankStats>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `BestRankStats` SET `uid` = ?,`ranka` = ?,`rankb` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final BestRankStats entity) {
        statement.bindLong(1, entity.uid);
        statement.bindLong(2, entity.ranka);
        statement.bindLong(3, entity.rankb);
        // The uid is bound twice, once as the new value and once in WHERE, so an entity with uid
        // 5, ranka 3, rankb 7 becomes SET uid=5, ranka=3, rankb=7 WHERE uid=5; a uid that matches
        // no row changes nothing and raises no error.
        statement.bindLong(4, entity.uid);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bestrankstats";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final BestRankStats... stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row fails, the exception skips setTransactionSuccessful, and endTransaction rolls
      // back the rows already inserted in this call.
      __insertionAdapterOfBestRankStats.insert(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStats(final BestRankStats... stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBestRankStats.handleMultiple(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
      // Released in the outer finally so the shared statement goes back for reuse even when the
      // delete or the transaction throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<BestRankStats> getAll() {
    final String _sql = "SELECT * FROM bestrankstats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRanka = CursorUtil.getColumnIndexOrThrow(_cursor, "ranka");
      final int _cursorIndexOfRankb = CursorUtil.getColumnIndexOrThrow(_cursor, "rankb");
      final List<BestRankStats> _result = new ArrayList<BestRankStats>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BestRankStats _item;
        _item = new BestRankStats();
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.ranka = _cursor.getInt(_cursorIndexOfRanka);
        _item.rankb = _cursor.getInt(_cursorIndexOfRankb);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
