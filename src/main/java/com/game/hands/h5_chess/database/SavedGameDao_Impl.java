/*
 * Stores, lists, fetches and deletes SavedGame rows in a SQLite table through a Room database
 * handle shared by every method. Each write binds an entity's fields to positional parameters of a
 * fixed SQL statement inside its own transaction: all eight columns for an insert, only the uid
 * for a delete. Each read turns cursor rows back into new SavedGame objects. String columns may be
 * NULL in either direction, and the three boolean flags are stored as the integers 1 and 0.
 */
package com.game.hands.h5_chess.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SavedGameDao_Impl implements SavedGameDao {
    /**
     * Deletes by primary key. Used only by delete(), which passes one entity at a time.
     */
    private final EntityDeletionOrUpdateAdapter<SavedGame> __deletionAdapterOfSavedGame;
    /**
     * Binds all eight columns, in the order named in its INSERT statement, to parameter positions
     * 1 through 8.
     */
    private final EntityInsertionAdapter<SavedGame> __insertionAdapterOfSavedGame;
    private final RoomDatabase __db;

    public SavedGameDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Parameter positions in bind() must match the column list in createQuery(). Moving one
        // without the other writes values into the wrong columns.
        this.__insertionAdapterOfSavedGame = new EntityInsertionAdapter<SavedGame>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SavedGame entity) {
                statement.bindLong(1, entity.uid);
                String gameMoves = entity.gameMoves;
                // A null field is bound with bindNull rather than handed to bindString, so it is
                // stored as SQL NULL. getAll() and get() turn it back into null.
                if (gameMoves == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, gameMoves);
                }
                String date = entity.date;
                if (date == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, date);
                }
                // Booleans are stored as 1 or 0. The readers treat any nonzero value as true.
                statement.bindLong(4, entity.isGameOver ? 1 : 0);
                statement.bindLong(5, entity.isWhiteAI ? 1 : 0);
                statement.bindLong(6, entity.isBlackAI ? 1 : 0);
                String whitePlayerName = entity.whitePlayerName;
                if (whitePlayerName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, whitePlayerName);
                }
                String blackPlayerName = entity.blackPlayerName;
                if (blackPlayerName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, blackPlayerName);
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL in place of a uid of 0, so a new entity whose uid was
                // left at 0 is never inserted with the literal key 0. OR ABORT makes a constraint
                // conflict, such as a duplicate uid, throw instead of replacing the row.
                return "INSERT OR ABORT INTO `SavedGame` (`uid`,`game_moves`,`date`,`game_over`,`is_white_ai`,`is_black_ai`,`white_player_name`,`black_player_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfSavedGame = new EntityDeletionOrUpdateAdapter<SavedGame>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SavedGame entity) {
                // Only the uid is bound, so the other fields of the passed entity play no part in
                // choosing the row. A uid that matches no row deletes nothing.
                statement.bindLong(1, entity.uid);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `SavedGame` WHERE `uid` = ?";
            }
        };
    }

    /**
     * The mapping uses only built-in column types, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(SavedGame... savedGames) {
        // Fails fast if called from inside a suspending Room transaction, where this blocking call
        // is not allowed.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All entities in one call share one transaction. If the third of five hits an ABORT
            // conflict, the exception skips setTransactionSuccessful, and endTransaction rolls
            // back the first two as well. An empty varargs array commits an empty transaction.
            this.__insertionAdapterOfSavedGame.insert(savedGames);
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction is always closed. It commits only
            // if setTransactionSuccessful was reached and otherwise rolls back.
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(SavedGame savedGame) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The count of deleted rows is ignored.
            this.__deletionAdapterOfSavedGame.handle(savedGame);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<SavedGame> getAll() {
        // Acquires a pooled query with zero bind arguments. It is handed back by release() in the
        // finally block, which must run after the cursor is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM savedgame", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Column indexes are looked up once by name and reused for every row. A missing column
            // throws here before any row is read.
            int indexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int indexOfGameMoves = CursorUtil.getColumnIndexOrThrow(cursor, "game_moves");
            int indexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int indexOfGameOver = CursorUtil.getColumnIndexOrThrow(cursor, "game_over");
            int indexOfIsWhiteAi = CursorUtil.getColumnIndexOrThrow(cursor, "is_white_ai");
            int indexOfIsBlackAi = CursorUtil.getColumnIndexOrThrow(cursor, "is_black_ai");
            int indexOfWhitePlayerName = CursorUtil.getColumnIndexOrThrow(cursor, "white_player_name");
            int indexOfBlackPlayerName = CursorUtil.getColumnIndexOrThrow(cursor, "black_player_name");
            // Presized to the row count. An empty table gives an empty list, never null.
            ArrayList<SavedGame> games = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SavedGame savedGame = new SavedGame();
                savedGame.uid = cursor.getInt(indexOfUid);
                if (cursor.isNull(indexOfGameMoves)) {
                    savedGame.gameMoves = null;
                } else {
                    savedGame.gameMoves = cursor.getString(indexOfGameMoves);
                }
                if (cursor.isNull(indexOfDate)) {
                    savedGame.date = null;
                } else {
                    savedGame.date = cursor.getString(indexOfDate);
                }
                savedGame.isGameOver = cursor.getInt(indexOfGameOver) != 0;
                savedGame.isWhiteAI = cursor.getInt(indexOfIsWhiteAi) != 0;
                savedGame.isBlackAI = cursor.getInt(indexOfIsBlackAi) != 0;
                if (cursor.isNull(indexOfWhitePlayerName)) {
                    savedGame.whitePlayerName = null;
                } else {
                    savedGame.whitePlayerName = cursor.getString(indexOfWhitePlayerName);
                }
                if (cursor.isNull(indexOfBlackPlayerName)) {
                    savedGame.blackPlayerName = null;
                } else {
                    savedGame.blackPlayerName = cursor.getString(indexOfBlackPlayerName);
                }
                games.add(savedGame);
            }
            return games;
        } finally {
            // Closes the cursor and then releases the pooled query, on success and on a mapping
            // exception alike.
            cursor.close();
            query.release();
        }
    }

    @Override
    public SavedGame get(String uid) {
        // The uid argument is bound as text. A null uid binds SQL NULL, and since "uid = NULL"
        // matches no row in SQL, the method then returns null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM savedgame WHERE uid = ?", 1);
        if (uid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uid);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int indexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int indexOfGameMoves = CursorUtil.getColumnIndexOrThrow(cursor, "game_moves");
            int indexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int indexOfGameOver = CursorUtil.getColumnIndexOrThrow(cursor, "game_over");
            int indexOfIsWhiteAi = CursorUtil.getColumnIndexOrThrow(cursor, "is_white_ai");
            int indexOfIsBlackAi = CursorUtil.getColumnIndexOrThrow(cursor, "is_black_ai");
            int indexOfWhitePlayerName = CursorUtil.getColumnIndexOrThrow(cursor, "white_player_name");
            int indexOfBlackPlayerName = CursorUtil.getColumnIndexOrThrow(cursor, "black_player_name");
            SavedGame savedGame = null;
            // Only the first row is mapped. When there is no match, moveToFirst() is false and
            // null is returned.
            if (cursor.moveToFirst()) {
                SavedGame loaded = new SavedGame();
                loaded.uid = cursor.getInt(indexOfUid);
                if (cursor.isNull(indexOfGameMoves)) {
                    loaded.gameMoves = null;
                } else {
                    loaded.gameMoves = cursor.getString(indexOfGameMoves);
                }
                if (cursor.isNull(indexOfDate)) {
                    loaded.date = null;
                } else {
                    loaded.date = cursor.getString(indexOfDate);
                }
                loaded.isGameOver = cursor.getInt(indexOfGameOver) != 0;
                loaded.isWhiteAI = cursor.getInt(indexOfIsWhiteAi) != 0;
                loaded.isBlackAI = cursor.getInt(indexOfIsBlackAi) != 0;
                if (cursor.isNull(indexOfWhitePlayerName)) {
                    loaded.whitePlayerName = null;
                } else {
                    loaded.whitePlayerName = cursor.getString(indexOfWhitePlayerName);
                }
                if (cursor.isNull(indexOfBlackPlayerName)) {
                    loaded.blackPlayerName = null;
                } else {
                    loaded.blackPlayerName = cursor.getString(indexOfBlackPlayerName);
                }
                savedGame = loaded;
            }
            return savedGame;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
