/*
 * Builds the open helper for schema version 2 with the tables `levels` and `leaderboardmonth`. It
 * creates both on a new file and, on every open, checks an existing file's columns against the
 * expected ones. The delegate creates the tables, drops them on a destructive migration, and sets
 * up the invalidation tracker once the database opens. It also passes create, open and
 * destructive-migration events on to the registered callbacks. Each DAO is built on first request
 * and then reused, and clearAllTables empties both tables in one transaction before compacting the
 * file.
 */
package net.selvovex.persistance;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.selvovex.persistance.leaderboardmonth.dao.LeaderboardMonthDao;
import net.selvovex.persistance.leaderboardmonth.dao.LeaderboardMonthDao_Impl;
import net.selvovex.persistance.levelprogress.dao.LevelProgressDao;
import net.selvovex.persistance.levelprogress.dao.LevelProgressDao_Impl;

/**
 * Written the way Room's annotation processor writes a database implementation (there is no
 * processor in this build). Room.databaseBuilder finds it by the name SqlDatabase_Impl. The
 * tables follow the entities and the DAOs' SQL; `leaderboardmonth` is created exactly as
 * MIGRATION_1_2 creates it, so a migrated and a new database have the same schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SqlDatabase_Impl extends SqlDatabase {
  // Set on the first levelDao() call and kept after that; volatile so that the unlocked check in
  // levelDao sees an instance fully built by another thread.
  private volatile LevelProgressDao _levelProgressDao;

  // Follows the same build-once rule as _levelProgressDao, for leaderboardMonthDao().
  private volatile LeaderboardMonthDao _leaderboardMonthDao;

  // Every column is NOT NULL and has no DEFAULT, so each insert must give all eight values.
  // onValidateSchema expects exactly these columns, with null defaults and levelId as the only key
  // column.
  private static final String CREATE_LEVELS = "CREATE TABLE IF NOT EXISTS `levels` (`levelId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `unlocked` INTEGER NOT NULL, `bestTime` INTEGER NOT NULL, `bestAccuracy` REAL NOT NULL, `lightBulbs` INTEGER NOT NULL, `countPlayed` INTEGER NOT NULL, `shouldUpload` INTEGER NOT NULL, PRIMARY KEY(`levelId`))";

  // The key spans levelId, categoryId and month, so one level keeps a separate row per category
  // and month; the same level scored in two months gives two rows. These DEFAULT clauses must
  // match the default strings expected in onValidateSchema, or a freshly created table fails
  // validation.
  private static final String CREATE_LEADERBOARD_MONTH = "CREATE TABLE IF NOT EXISTS `leaderboardmonth` (`levelId` INTEGER NOT NULL DEFAULT 9, `categoryId` INTEGER NOT NULL DEFAULT 0,"
      + "`bestTime` INTEGER NOT NULL DEFAULT 0, `bestAccuracy` REAL NOT NULL DEFAULT -1.0, `month` TEXT NOT NULL DEFAULT '', `shouldUpload` INTEGER NOT NULL DEFAULT 0, "
      + "PRIMARY KEY(levelId, categoryId, month))";

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper runs migrations when the file's version is below 2. On open it compares the
    // hash stored in room_master_table with the two hash strings passed at the end of this call,
    // and refuses a file whose hash matches neither.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs only when the file has no schema yet; an upgrade goes through migrations instead.
        db.execSQL(CREATE_LEVELS);
        db.execSQL(CREATE_LEADERBOARD_MONTH);
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the first hash string given to RoomOpenHelper below; changing
        // one without the other makes every later open fail the hash check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6a0f2c4d1b9e8f7a3c5d2e1f0a9b8c7d')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Reached when no migration path exists and destructive fallback is allowed. After both
        // tables are dropped and the callbacks are told, RoomOpenHelper rebuilds them through
        // createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `levels`");
        db.execSQL("DROP TABLE IF EXISTS `leaderboardmonth`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Forwards the creation of a new file to the callbacks registered on the builder.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the tracker must be ready before the callbacks run, so that a callback's
        // queries use this connection and its writes reach observers.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before the first migration step of an upgrade.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is needed after migrations, because onValidateSchema checks the result.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column takes the name, type, not-null flag, position in the primary key (0 when not
        // part of it) and default value.
        final HashMap<String, TableInfo.Column> _columnsLevels = new HashMap<String, TableInfo.Column>(8);
        _columnsLevels.put("levelId", new TableInfo.Column("levelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevels.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevels.put("unlocked", new TableInfo.Column("unlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevels.put("bestTime", new TableInfo.Column("bestTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevels.put("bestAccuracy", new TableInfo.Column("bestAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevels.put("lightBulbs", new TableInfo.Column("lightBulbs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevels.put("countPlayed", new TableInfo.Column("countPlayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevels.put("shouldUpload", new TableInfo.Column("shouldUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLevels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLevels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLevels = new TableInfo("levels", _columnsLevels, _foreignKeysLevels, _indicesLevels);
        // Reads the real table from the file. equals compares columns, foreign keys and indices,
        // so an added or retyped column fails the check.
        final TableInfo _existingLevels = TableInfo.read(db, "levels");
        if (!_infoLevels.equals(_existingLevels)) {
          // A false result makes RoomOpenHelper throw with this message, which names the entity
          // class and prints both schemas.
          return new RoomOpenHelper.ValidationResult(false, "levels(net.selvovex.persistance.levelprogress.entities.LevelProgressDbItem).\n"
                  + " Expected:\n" + _infoLevels + "\n"
                  + " Found:\n" + _existingLevels);
        }
        final HashMap<String, TableInfo.Column> _columnsLeaderboardmonth = new HashMap<String, TableInfo.Column>(6);
        // Key positions 1, 2 and 3 follow the order of PRIMARY KEY(levelId, categoryId, month).
        // Defaults are given as the SQL text of each DEFAULT clause, so the empty month default is
        // written as two quotes.
        _columnsLeaderboardmonth.put("levelId", new TableInfo.Column("levelId", "INTEGER", true, 1, "9", TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaderboardmonth.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 2, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaderboardmonth.put("bestTime", new TableInfo.Column("bestTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaderboardmonth.put("bestAccuracy", new TableInfo.Column("bestAccuracy", "REAL", true, 0, "-1.0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaderboardmonth.put("month", new TableInfo.Column("month", "TEXT", true, 3, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsLeaderboardmonth.put("shouldUpload", new TableInfo.Column("shouldUpload", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeaderboardmonth = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeaderboardmonth = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeaderboardmonth = new TableInfo("leaderboardmonth", _columnsLeaderboardmonth, _foreignKeysLeaderboardmonth, _indicesLeaderboardmonth);
        final TableInfo _existingLeaderboardmonth = TableInfo.read(db, "leaderboardmonth");
        if (!_infoLeaderboardmonth.equals(_existingLeaderboardmonth)) {
          return new RoomOpenHelper.ValidationResult(false, "leaderboardmonth(net.selvovex.persistance.leaderboardmonth.entities.LeaderboardMonthDbItem).\n"
                  + " Expected:\n" + _infoLeaderboardmonth + "\n"
                  + " Found:\n" + _existingLeaderboardmonth);
        }
        // Reached only when both tables match their expected form.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6a0f2c4d1b9e8f7a3c5d2e1f0a9b8c7d", "0b5e3f8a1c7d9e2f4a6b8c0d1e3f5a7b");
    // The helper opens the file named in the configuration and sends its create, upgrade and open
    // events to the RoomOpenHelper callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so the tracker only watches these two tables by
    // name and notifies queries observing either one of writes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "levels", "leaderboardmonth");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `levels`");
      _db.execSQL("DELETE FROM `leaderboardmonth`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Sits in finally, so it runs even when a delete fails. The checkpoint writes the log back
      // into the main file before VACUUM rebuilds it, and the cursor is closed at once because its
      // rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to the converter classes its implementation asks for, so that Room can
    // check them against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LevelProgressDao.class, LevelProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LeaderboardMonthDao.class, LeaderboardMonthDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations exist, so both the spec set and the migration list stay empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LevelProgressDao levelDao() {
    // Skips the lock once the DAO exists.
    if (_levelProgressDao != null) {
      return _levelProgressDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have built the DAO between the
        // first check and the synchronized block; without this check two instances could exist.
        if(_levelProgressDao == null) {
          _levelProgressDao = new LevelProgressDao_Impl(this);
        }
        return _levelProgressDao;
      }
    }
  }

  @Override
  public LeaderboardMonthDao leaderboardMonthDao() {
    // Uses the same double-checked creation as levelDao.
    if (_leaderboardMonthDao != null) {
      return _leaderboardMonthDao;
    } else {
      synchronized(this) {
        if(_leaderboardMonthDao == null) {
          _leaderboardMonthDao = new LeaderboardMonthDao_Impl(this);
        }
        return _leaderboardMonthDao;
      }
    }
  }
}
