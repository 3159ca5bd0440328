/*
 * Concrete Room database that builds the SQLite open helper. That helper creates, migrates and
 * validates five tables, tracks them for change notifications, and hands out one lazily created
 * DAO implementation per interface. createAllTables builds a fresh database and stores an identity
 * hash in room_master_table, and later opens compare that stored hash with the one given to
 * RoomOpenHelper. After a migration, onValidateSchema checks each table's columns against the
 * expected layout. clearAllTables empties every table in one transaction and then compacts the
 * file.
 */
package com.game.hands.h5_chess.database;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.migration.AutoMigrationSpec;

import androidx.room.migration.Migration;

import androidx.room.RoomOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that the double-checked locking in its getter publishes a fully
   * built instance to other threads.
   */
  private volatile SavedGameDao _savedGameDao;

  private volatile PlayerStatsDao _playerStatsDao;

  private volatile OnlinePlayerStatsDao _onlinePlayerStatsDao;

  private volatile LastRankStatsDao _lastRankStatsDao;

  private volatile BestRankStatsDao _bestRankStatsDao;

  /**
   * Wraps the schema callbacks in a RoomOpenHelper and installs it as the callback of a
   * SupportSQLiteOpenHelper. That helper is made by the configured factory under the configured
   * database name.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 4 is the schema version. The two hash strings after the delegate are compared with what
    // an existing database stores, so they must change together with the table definitions.
    final RoomOpenHelper _openHelperFactory = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      // Runs only for a brand-new database, creating all five app tables plus Room's bookkeeping
      // table.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `SavedGame` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_moves` TEXT, `date` TEXT, `game_over` INTEGER NOT NULL, `is_white_ai` INTEGER NOT NULL, `is_black_ai` INTEGER NOT NULL, `white_player_name` TEXT, `black_player_name` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PlayerStats` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wins` TEXT, `losses` TEXT, `draws` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `OnlinePlayerStats` (`onlineuid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `onlinewins` TEXT, `onlinelosses` TEXT, `onlinedraws` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LastRankStats` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ranka` INTEGER NOT NULL, `rankb` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BestRankStats` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ranka` INTEGER NOT NULL, `rankb` INTEGER NOT NULL)");
        // room_master_table holds a single row, id 42. The hash written into it is the same string
        // passed to RoomOpenHelper after this delegate, and Room checks it on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4f8b12e828da6ea7863cb034fd8c1f8')");
      }

      // Removes all five app tables; room_master_table is left in place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `SavedGame`");
        db.execSQL("DROP TABLE IF EXISTS `PlayerStats`");
        db.execSQL("DROP TABLE IF EXISTS `OnlinePlayerStats`");
        db.execSQL("DROP TABLE IF EXISTS `LastRankStats`");
        db.execSQL("DROP TABLE IF EXISTS `BestRankStats`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // the registered callbacks take no action when tables are dropped
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // the registered callbacks take no action on create
          }
        }
      }

      // Runs each time the database opens, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Keeps the open handle for the base class, then sets up change tracking before any
        // registered callback sees the database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's full-text-search sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Tables are compared in turn. The first mismatch returns a failure whose message shows the
      // expected and found layouts, and the result is valid only when all five match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position (1 for uid, 0
        // otherwise), default value and creation source. TEXT columns may be null, while uid and
        // INTEGER flags such as game_over are NOT NULL, matching the CREATE TABLE statements
        // above.
        final HashMap<String, TableInfo.Column> _columnsSavedGame = new HashMap<String, TableInfo.Column>(8);
        _columnsSavedGame.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsSavedGame.put("game_moves", new TableInfo.Column("game_moves", "TEXT", false, 0, null, 1));
        _columnsSavedGame.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsSavedGame.put("game_over", new TableInfo.Column("game_over", "INTEGER", true, 0, null, 1));
        _columnsSavedGame.put("is_white_ai", new TableInfo.Column("is_white_ai", "INTEGER", true, 0, null, 1));
        _columnsSavedGame.put("is_black_ai", new TableInfo.Column("is_black_ai", "INTEGER", true, 0, null, 1));
        _columnsSavedGame.put("white_player_name", new TableInfo.Column("white_player_name", "TEXT", false, 0, null, 1));
        _columnsSavedGame.put("black_player_name", new TableInfo.Column("black_player_name", "TEXT", false, 0, null, 1));
        // Empty because the tables declare no foreign keys or indices.
        final HashSet _foreignKeysSavedGame = new HashSet(0);
        final HashSet _indicesSavedGame = new HashSet(0);
        final TableInfo _infoSavedGame = new TableInfo("SavedGame", _columnsSavedGame, _foreignKeysSavedGame, _indicesSavedGame);
        // TableInfo.read inspects the live table. A migration that created the table with
        // different columns, types or nullability fails the equality check below.
        final TableInfo _existingSavedGame = TableInfo.read(db, "SavedGame");
        if (!_infoSavedGame.equals(_existingSavedGame)) {
          return new RoomOpenHelper.ValidationResult(false, "SavedGame(com.game.hands.h5_chess.database.SavedGame).\n"
                  + " Expected:\n" + _infoSavedGame + "\n"
                  + " Found:\n" + _existingSavedGame);
        }
        final HashMap<String, TableInfo.Column> _columnsPlayerStats = new HashMap<String, TableInfo.Column>(4);
        _columnsPlayerStats.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPlayerStats.put("wins", new TableInfo.Column("wins", "TEXT", false, 0, null, 1));
        _columnsPlayerStats.put("losses", new TableInfo.Column("losses", "TEXT", false, 0, null, 1));
        _columnsPlayerStats.put("draws", new TableInfo.Column("draws", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPlayerStats = new HashSet(0);
        final HashSet _indicesPlayerStats = new HashSet(0);
        final TableInfo _infoPlayerStats = new TableInfo("PlayerStats", _columnsPlayerStats, _foreignKeysPlayerStats, _indicesPlayerStats);
        final TableInfo _existingPlayerStats = TableInfo.read(db, "PlayerStats");
        if (!_infoPlayerStats.equals(_existingPlayerStats)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayerStats(com.game.hands.h5_chess.database.PlayerStats).\n"
                  + " Expected:\n" + _infoPlayerStats + "\n"
                  + " Found:\n" + _existingPlayerStats);
        }
        // OnlinePlayerStats uses onlineuid as its key, and this layout must also match the SQL in
        // AppDatabase.MIGRATION_1_2.
        final HashMap<String, TableInfo.Column> _columnsOnlinePlayerStats = new HashMap<String, TableInfo.Column>(4);
        _columnsOnlinePlayerStats.put("onlineuid", new TableInfo.Column("onlineuid", "INTEGER", true, 1, null, 1));
        _columnsOnlinePlayerStats.put("onlinewins", new TableInfo.Column("onlinewins", "TEXT", false, 0, null, 1));
        _columnsOnlinePlayerStats.put("onlinelosses", new TableInfo.Column("onlinelosses", "TEXT", false, 0, null, 1));
        _columnsOnlinePlayerStats.put("onlinedraws", new TableInfo.Column("onlinedraws", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysOnlinePlayerStats = new HashSet(0);
        final HashSet _indicesOnlinePlayerStats = new HashSet(0);
        final TableInfo _infoOnlinePlayerStats = new TableInfo("OnlinePlayerStats", _columnsOnlinePlayerStats, _foreignKeysOnlinePlayerStats, _indicesOnlinePlayerStats);
        final TableInfo _existingOnlinePlayerStats = TableInfo.read(db, "OnlinePlayerStats");
        if (!_infoOnlinePlayerStats.equals(_existingOnlinePlayerStats)) {
          return new RoomOpenHelper.ValidationResult(false, "OnlinePlayerStats(com.game.hands.h5_chess.database.OnlinePlayerStats).\n"
                  + " Expected:\n" + _infoOnlinePlayerStats + "\n"
                  + " Found:\n" + _existingOnlinePlayerStats);
        }
        // LastRankStats and BestRankStats share the same three-column layout, which must also
        // match the SQL in AppDatabase.MIGRATION_2_3.
        final HashMap<String, TableInfo.Column> _columnsLastRankStats = new HashMap<String, TableInfo.Column>(3);
        _columnsLastRankStats.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsLastRankStats.put("ranka", new TableInfo.Column("ranka", "INTEGER", true, 0, null, 1));
        _columnsLastRankStats.put("rankb", new TableInfo.Column("rankb", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysLastRankStats = new HashSet(0);
        final HashSet _indicesLastRankStats = new HashSet(0);
        final TableInfo _infoLastRankStats = new TableInfo("LastRankStats", _columnsLastRankStats, _foreignKeysLastRankStats, _indicesLastRankStats);
        final TableInfo _existingLastRankStats = TableInfo.read(db, "LastRankStats");
        if (!_infoLastRankStats.equals(_existingLastRankStats)) {
          return new RoomOpenHelper.ValidationResult(false, "LastRankStats(com.game.hands.h5_chess.database.LastRankStats).\n"
                  + " Expected:\n" + _infoLastRankStats + "\n"
                  + " Found:\n" + _existingLastRankStats);
        }
        final HashMap<String, TableInfo.Column> _columnsBestRankStats = new HashMap<String, TableInfo.Column>(3);
        _columnsBestRankStats.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsBestRankStats.put("ranka", new TableInfo.Column("ranka", "INTEGER", true, 0, null, 1));
        _columnsBestRankStats.put("rankb", new TableInfo.Column("rankb", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysBestRankStats = new HashSet(0);
        final HashSet _indicesBestRankStats = new HashSet(0);
        final TableInfo _infoBestRankStats = new TableInfo("BestRankStats", _columnsBestRankStats, _foreignKeysBestRankStats, _indicesBestRankStats);
        final TableInfo _existingBestRankStats = TableInfo.read(db, "BestRankStats");
        if (!_infoBestRankStats.equals(_existingBestRankStats)) {
          return new RoomOpenHelper.ValidationResult(false, "BestRankStats(com.game.hands.h5_chess.database.BestRankStats).\n"
                  + " Expected:\n" + _infoBestRankStats + "\n"
                  + " Found:\n" + _existingBestRankStats);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f4f8b12e828da6ea7863cb034fd8c1f8", "720dc2cc09e7b1f94917be422fa294b8");
    // The configuration carries the app context, the database name and the RoomOpenHelper as its
    // callback. Creating, migrating and opening therefore all route through the delegate above.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = new SupportSQLiteOpenHelper.Configuration.Builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openHelperFactory);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory supplied in the Room configuration decides the concrete SQLite helper; this
    // method only configures it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the five tables to watch, so writes to them notify observers. No shadow tables or views
   * are mapped.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap _shadowTablesMap = new HashMap(0);
    final HashMap _viewTables = new HashMap(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SavedGame","PlayerStats","OnlinePlayerStats","LastRankStats","BestRankStats");
  }

  /**
   * Empties all five tables but keeps their definitions and room_master_table.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the blocking SQL below must run elsewhere.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction, so a failure part way leaves none of the tables
      // emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SavedGame`");
      _db.execSQL("DELETE FROM `PlayerStats`");
      _db.execSQL("DELETE FROM `OnlinePlayerStats`");
      _db.execSQL("DELETE FROM `LastRankStats`");
      _db.execSQL("DELETE FROM `BestRankStats`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The finally block always ends the transaction. It then forces a full WAL checkpoint so the
      // deletions reach the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open; it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation reports needing, for
   * Room to match against the converters provided.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SavedGameDao.class, SavedGameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlayerStatsDao.class, PlayerStatsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OnlinePlayerStatsDao.class, OnlinePlayerStatsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BestRankStatsDao.class, BestRankStatsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LastRankStatsDao.class, LastRankStatsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No automatic migrations are declared, so both this set and the list returned below are empty.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * The first call builds the DAO while holding the database's monitor, and later calls return the
   * cached instance without locking. The inner null check stops two threads that both saw null
   * from creating two instances.
   */
  @Override
  public SavedGameDao savedGameDao() {
    if (_savedGameDao != null) {
      return _savedGameDao;
    } else {
      synchronized(this) {
        if(_savedGameDao == null) {
          _savedGameDao = new SavedGameDao_Impl(this);
        }
        return _savedGameDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation as savedGameDao, and likewise for the three getters below.
   */
  @Override
  public PlayerStatsDao playerStatsDao() {
    if (_playerStatsDao != null) {
      return _playerStatsDao;
    } else {
      synchronized(this) {
        if(_playerStatsDao == null) {
          _playerStatsDao = new PlayerStatsDao_Impl(this);
        }
        return _playerStatsDao;
      }
    }
  }

  @Override
  public OnlinePlayerStatsDao onlinePlayerStatsDao() {
    if (_onlinePlayerStatsDao != null) {
      return _onlinePlayerStatsDao;
    } else {
      synchronized(this) {
        if(_onlinePlayerStatsDao == null) {
          _onlinePlayerStatsDao = new OnlinePlayerStatsDao_Impl(this);
        }
        return _onlinePlayerStatsDao;
      }
    }
  }

  @Override
  public LastRankStatsDao lastRankStatsDao() {
    if (_lastRankStatsDao != null) {
      return _lastRankStatsDao;
    } else {
      synchronized(this) {
        if(_lastRankStatsDao == null) {
          _lastRankStatsDao = new LastRankStatsDao_Impl(this);
        }
        return _lastRankStatsDao;
      }
    }
  }

  @Override
  public BestRankStatsDao bestRankStatsDao() {
    if (_bestRankStatsDao != null) {
      return _bestRankStatsDao;
    } else {
      synchronized(this) {
        if(_bestRankStatsDao == null) {
          _bestRankStatsDao = new BestRankStatsDao_Impl(this);
        }
        return _bestRankStatsDao;
      }
    }
  }
}
