/*
 * Implements the level-progress DAO over a RoomDatabase for the `levels` table, whose eight
 * columns map to the eight LevelProgressDbItem properties. Each write reuses one compiled
 * statement, set up in the constructor, and runs it inside a transaction on the calling thread.
 * Reads bind their arguments at once but only query when the returned Single or Maybe is
 * subscribed. Each cursor row becomes a new item, with booleans read back from 0/1 integers. The
 * four aggregate reads take a complete query from the caller and return the first column of its
 * first row.
 */
package net.selvovex.persistance.levelprogress.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.selvovex.persistance.levelprogress.entities.LevelProgressDbItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LevelProgressDao_Impl implements LevelProgressDao {
  // Database that every statement and query runs against; it also owns the transactions the write
  // methods open.
  private final RoomDatabase __db;

  // Inserts one item at a time with INSERT OR REPLACE, so a row that clashes on a unique or
  // primary key overwrites the stored row instead of failing.
  private final EntityInsertionAdapter<LevelProgressDbItem> __insertionAdapterOfLevelProgressDbItem;

  // Compiled UPDATE reused across unlockLevel calls; each call acquires it and must release it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfUnlockLevel;

  // Compiled UPDATE of the upload flag, shared by updateUploaded calls with the same
  // acquire/release rule.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUploaded;

  // Compiled DELETE by category, shared by deleteAllLevelsFromCategory calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLevelsFromCategory;

  // Only builds the statement holders; each createQuery supplies its SQL when the statement is
  // first acquired, so the constructor touches no table.
  public LevelProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLevelProgressDbItem = new EntityInsertionAdapter<LevelProgressDbItem>(__db) {
      @Override
      public String createQuery() {
          // This column order fixes the bind positions below: levelId is position 1 and
          // shouldUpload is position 8, so adding or reordering a column means changing both
          // places together.
          return "INSERT OR REPLACE INTO `levels` (`levelId`,`categoryId`,`unlocked`,`bestTime`,`bestAccuracy`,`lightBulbs`,`countPlayed`,`shouldUpload`) VALUES (?,?,?,?,?,?,?,?)";
    }

      @Override
      public void bind(SupportSQLiteStatement stmt, LevelProgressDbItem value) {
        // Positions follow the column list in createQuery; bestAccuracy is the only value bound as
        // a double, and every other value is bound as a long.
        stmt.bindLong(1, value.getLevelId());
        stmt.bindLong(2, value.getCategoryId());
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0, matching the != 0 test
        // used when rows are read back.
        _tmp = value.getUnlocked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getBestTime());
        stmt.bindDouble(5, value.getBestAccuracy());
        stmt.bindLong(6, value.getLightBulbs());
        stmt.bindLong(7, value.getCountPlayed());
        final int _tmp_1;
        _tmp_1 = value.getShouldUpload() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.__preparedStmtOfUnlockLevel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the new unlocked flag and placeholder 2 the level id; unlockLevel
        // binds them in that order.
        final String _query = "UPDATE levels SET unlocked=? WHERE levelId=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets shouldUpload for one level; updateUploaded binds the flag first even though that
        // method takes levelId as its first parameter.
        final String _query = "UPDATE levels SET shouldUpload=? WHERE levelId=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllLevelsFromCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the given categoryId; no matching rows is not an error.
        final String _query = "DELETE FROM levels WHERE categoryId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertLevel(final LevelProgressDbItem levelProgress) {
    // Room check that fails fast when the current thread is inside a suspending transaction,
    // before any statement is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert binds the item and executes its own shared statement; if it throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
      __insertionAdapterOfLevelProgressDbItem.insert(levelProgress);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in every case and commits only when setTransactionSuccessful was reached first.
      __db.endTransaction();
    }
  }

  @Override
  public void unlockLevel(final boolean unlocked, final int levelId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; the matching release in finally lets the next call
    // reuse it, and without that release later calls would each compile a new statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnlockLevel.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Example: unlockLevel(true, 7) binds 1 and then 7, running UPDATE levels SET unlocked=1 WHERE
    // levelId=7.
    _tmp = unlocked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, levelId);
    __db.beginTransaction();
    try {
      // Affects zero rows when levelId is absent; no row is created and no error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so an exception during execution still returns the statement for
      // reuse.
      __preparedStmtOfUnlockLevel.release(_stmt);
    }
  }

  @Override
  public void updateUploaded(final int levelId, final boolean shouldUpload) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploaded.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Example: updateUploaded(5, false) binds 0 and then 5, clearing shouldUpload on level 5 only.
    _tmp = shouldUpload ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, levelId);
    __db.beginTransaction();
    try {
      // Same transaction and release pattern as unlockLevel; a missing levelId updates nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploaded.release(_stmt);
    }
  }

  @Override
  public void deleteAllLevelsFromCategory(final int categoryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLevelsFromCategory.acquire();
    int _argIndex = 1;
    // The category id is the only argument, and one statement in one transaction removes all
    // matching rows, so on failure none are removed.
    _stmt.bindLong(_argIndex, categoryId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllLevelsFromCategory.release(_stmt);
    }
  }

  // Returns the rows of one category whose unlocked column equals the given flag; passing false
  // selects the locked levels and true the unlocked ones.
  @Override
  public Single<List<LevelProgressDbItem>> getLockedLevelsFromCategory(final int categoryId,
      final boolean unlocked) {
    final String _sql = "SELECT * FROM levels WHERE categoryId=? AND unlocked=?";
    // Borrows a pooled query with two argument slots; the arguments are bound now, so every later
    // subscription reruns with these same values.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    final int _tmp;
    _tmp = unlocked ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // No database work happens until subscription; the callable then runs the query and returns a
    // list that is empty, not null, when nothing matches.
    return RxRoom.createSingle(new Callable<List<LevelProgressDbItem>>() {
      @Override
      public List<LevelProgressDbItem> call() throws Exception {
        // Runs the bound query; the cursor is closed in finally whatever happens while the rows
        // are read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, and each lookup throws
          // if that column is absent from the result.
          final int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "levelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
          final int _cursorIndexOfBestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bestTime");
          final int _cursorIndexOfBestAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "bestAccuracy");
          final int _cursorIndexOfLightBulbs = CursorUtil.getColumnIndexOrThrow(_cursor, "lightBulbs");
          final int _cursorIndexOfCountPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "countPlayed");
          final int _cursorIndexOfShouldUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldUpload");
          // Sized from the row count so the list does not regrow as rows are added.
          final List<LevelProgressDbItem> _result = new ArrayList<LevelProgressDbItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LevelProgressDbItem _item;
            final int _tmpLevelId;
            _tmpLevelId = _cursor.getInt(_cursorIndexOfLevelId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final boolean _tmpUnlocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUnlocked);
            // Any non-zero stored value reads back as true, so the 1/0 written by bind round-trips
            // exactly.
            _tmpUnlocked = _tmp != 0;
            final long _tmpBestTime;
            _tmpBestTime = _cursor.getLong(_cursorIndexOfBestTime);
            final double _tmpBestAccuracy;
            _tmpBestAccuracy = _cursor.getDouble(_cursorIndexOfBestAccuracy);
            final int _tmpLightBulbs;
            _tmpLightBulbs = _cursor.getInt(_cursorIndexOfLightBulbs);
            final long _tmpCountPlayed;
            _tmpCountPlayed = _cursor.getLong(_cursorIndexOfCountPlayed);
            final boolean _tmpShouldUpload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShouldUpload);
            _tmpShouldUpload = _tmp_1 != 0;
            // Each row yields a fresh item filled through its setters; no item is shared between
            // rows or calls.
            _item = new LevelProgressDbItem();
            _item.setLevelId(_tmpLevelId);
            _item.setCategoryId(_tmpCategoryId);
            _item.setUnlocked(_tmpUnlocked);
            _item.setBestTime(_tmpBestTime);
            _item.setBestAccuracy(_tmpBestAccuracy);
            _item.setLightBulbs(_tmpLightBulbs);
            _item.setCountPlayed(_tmpCountPlayed);
            _item.setShouldUpload(_tmpShouldUpload);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when this callable is garbage-collected, so the query stays
      // bound for as long as the Single can be resubscribed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<LevelProgressDbItem>> getAllLevelsNotPassed(final int lightBulbs) {
    // Exact-count filter: for example, an argument of 3 returns only levels stored with 3 bulbs,
    // not those with 2 or 4.
    final String _sql = "SELECT * FROM levels WHERE lightBulbs=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lightBulbs);
    // The row mapping below is the same as in getLockedLevelsFromCategory; only the filter
    // differs.
    return RxRoom.createSingle(new Callable<List<LevelProgressDbItem>>() {
      @Override
      public List<LevelProgressDbItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "levelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
          final int _cursorIndexOfBestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bestTime");
          final int _cursorIndexOfBestAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "bestAccuracy");
          final int _cursorIndexOfLightBulbs = CursorUtil.getColumnIndexOrThrow(_cursor, "lightBulbs");
          final int _cursorIndexOfCountPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "countPlayed");
          final int _cursorIndexOfShouldUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldUpload");
          final List<LevelProgressDbItem> _result = new ArrayList<LevelProgressDbItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LevelProgressDbItem _item;
            final int _tmpLevelId;
            _tmpLevelId = _cursor.getInt(_cursorIndexOfLevelId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final boolean _tmpUnlocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUnlocked);
            _tmpUnlocked = _tmp != 0;
            final long _tmpBestTime;
            _tmpBestTime = _cursor.getLong(_cursorIndexOfBestTime);
            final double _tmpBestAccuracy;
            _tmpBestAccuracy = _cursor.getDouble(_cursorIndexOfBestAccuracy);
            final int _tmpLightBulbs;
            _tmpLightBulbs = _cursor.getInt(_cursorIndexOfLightBulbs);
            final long _tmpCountPlayed;
            _tmpCountPlayed = _cursor.getLong(_cursorIndexOfCountPlayed);
            final boolean _tmpShouldUpload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShouldUpload);
            _tmpShouldUpload = _tmp_1 != 0;
            _item = new LevelProgressDbItem();
            _item.setLevelId(_tmpLevelId);
            _item.setCategoryId(_tmpCategoryId);
            _item.setUnlocked(_tmpUnlocked);
            _item.setBestTime(_tmpBestTime);
            _item.setBestAccuracy(_tmpBestAccuracy);
            _item.setLightBulbs(_tmpLightBulbs);
            _item.setCountPlayed(_tmpCountPlayed);
            _item.setShouldUpload(_tmpShouldUpload);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<LevelProgressDbItem> getLevel(final int levelId) {
    // limit 1 caps the result at one row even if several rows share the level id.
    final String _sql = "SELECT * FROM levels WHERE levelId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, levelId);
    // Maybe.fromCallable completes empty, with no item and no error, when the callable returns
    // null, and that is how a missing level is reported.
    return Maybe.fromCallable(new Callable<LevelProgressDbItem>() {
      @Override
      public LevelProgressDbItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "levelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
          final int _cursorIndexOfBestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bestTime");
          final int _cursorIndexOfBestAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "bestAccuracy");
          final int _cursorIndexOfLightBulbs = CursorUtil.getColumnIndexOrThrow(_cursor, "lightBulbs");
          final int _cursorIndexOfCountPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "countPlayed");
          final int _cursorIndexOfShouldUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldUpload");
          final LevelProgressDbItem _result;
          // moveToFirst is false only for an empty result; otherwise the single row is mapped.
          if(_cursor.moveToFirst()) {
            final int _tmpLevelId;
            _tmpLevelId = _cursor.getInt(_cursorIndexOfLevelId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final boolean _tmpUnlocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUnlocked);
            _tmpUnlocked = _tmp != 0;
            final long _tmpBestTime;
            _tmpBestTime = _cursor.getLong(_cursorIndexOfBestTime);
            final double _tmpBestAccuracy;
            _tmpBestAccuracy = _cursor.getDouble(_cursorIndexOfBestAccuracy);
            final int _tmpLightBulbs;
            _tmpLightBulbs = _cursor.getInt(_cursorIndexOfLightBulbs);
            final long _tmpCountPlayed;
            _tmpCountPlayed = _cursor.getLong(_cursorIndexOfCountPlayed);
            final boolean _tmpShouldUpload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShouldUpload);
            _tmpShouldUpload = _tmp_1 != 0;
            _result = new LevelProgressDbItem();
            _result.setLevelId(_tmpLevelId);
            _result.setCategoryId(_tmpCategoryId);
            _result.setUnlocked(_tmpUnlocked);
            _result.setBestTime(_tmpBestTime);
            _result.setBestAccuracy(_tmpBestAccuracy);
            _result.setLightBulbs(_tmpLightBulbs);
            _result.setCountPlayed(_tmpCountPlayed);
            _result.setShouldUpload(_tmpShouldUpload);
          } else {
            // Null here becomes an empty Maybe rather than an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is handed back when the callable is collected, as in the list queries.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<LevelProgressDbItem>> getAllLevelsProgresses() {
    // No filter and no arguments, so the query is acquired with zero bind slots and returns every
    // stored level, or an empty list.
    final String _sql = "SELECT * FROM levels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<LevelProgressDbItem>>() {
      @Override
      public List<LevelProgressDbItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "levelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
          final int _cursorIndexOfBestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bestTime");
          final int _cursorIndexOfBestAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "bestAccuracy");
          final int _cursorIndexOfLightBulbs = CursorUtil.getColumnIndexOrThrow(_cursor, "lightBulbs");
          final int _cursorIndexOfCountPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "countPlayed");
          final int _cursorIndexOfShouldUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldUpload");
          final List<LevelProgressDbItem> _result = new ArrayList<LevelProgressDbItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LevelProgressDbItem _item;
            final int _tmpLevelId;
            _tmpLevelId = _cursor.getInt(_cursorIndexOfLevelId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final boolean _tmpUnlocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUnlocked);
            _tmpUnlocked = _tmp != 0;
            final long _tmpBestTime;
            _tmpBestTime = _cursor.getLong(_cursorIndexOfBestTime);
            final double _tmpBestAccuracy;
            _tmpBestAccuracy = _cursor.getDouble(_cursorIndexOfBestAccuracy);
            final int _tmpLightBulbs;
            _tmpLightBulbs = _cursor.getInt(_cursorIndexOfLightBulbs);
            final long _tmpCountPlayed;
            _tmpCountPlayed = _cursor.getLong(_cursorIndexOfCountPlayed);
            final boolean _tmpShouldUpload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShouldUpload);
            _tmpShouldUpload = _tmp_1 != 0;
            _item = new LevelProgressDbItem();
            _item.setLevelId(_tmpLevelId);
            _item.setCategoryId(_tmpCategoryId);
            _item.setUnlocked(_tmpUnlocked);
            _item.setBestTime(_tmpBestTime);
            _item.setBestAccuracy(_tmpBestAccuracy);
            _item.setLightBulbs(_tmpLightBulbs);
            _item.setCountPlayed(_tmpCountPlayed);
            _item.setShouldUpload(_tmpShouldUpload);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<LevelProgressDbItem>> getUnUploadedLevels(final boolean shouldUpload) {
    // Selects by the stored flag, so passing true finds rows still marked for upload and false
    // finds the rest.
    final String _sql = "SELECT * FROM levels where shouldUpload=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = shouldUpload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Built with Maybe.fromCallable, but the callable never returns null, so this Maybe always
    // emits a list, empty when nothing matches, and never completes empty.
    return Maybe.fromCallable(new Callable<List<LevelProgressDbItem>>() {
      @Override
      public List<LevelProgressDbItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "levelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "unlocked");
          final int _cursorIndexOfBestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bestTime");
          final int _cursorIndexOfBestAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "bestAccuracy");
          final int _cursorIndexOfLightBulbs = CursorUtil.getColumnIndexOrThrow(_cursor, "lightBulbs");
          final int _cursorIndexOfCountPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "countPlayed");
          final int _cursorIndexOfShouldUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldUpload");
          final List<LevelProgressDbItem> _result = new ArrayList<LevelProgressDbItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LevelProgressDbItem _item;
            final int _tmpLevelId;
            _tmpLevelId = _cursor.getInt(_cursorIndexOfLevelId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final boolean _tmpUnlocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUnlocked);
            _tmpUnlocked = _tmp_1 != 0;
            final long _tmpBestTime;
            _tmpBestTime = _cursor.getLong(_cursorIndexOfBestTime);
            final double _tmpBestAccuracy;
            _tmpBestAccuracy = _cursor.getDouble(_cursorIndexOfBestAccuracy);
            final int _tmpLightBulbs;
            _tmpLightBulbs = _cursor.getInt(_cursorIndexOfLightBulbs);
            final long _tmpCountPlayed;
            _tmpCountPlayed = _cursor.getLong(_cursorIndexOfCountPlayed);
            final boolean _tmpShouldUpload;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShouldUpload);
            _tmpShouldUpload = _tmp_2 != 0;
            _item = new LevelProgressDbItem();
            _item.setLevelId(_tmpLevelId);
            _item.setCategoryId(_tmpCategoryId);
            _item.setUnlocked(_tmpUnlocked);
            _item.setBestTime(_tmpBestTime);
            _item.setBestAccuracy(_tmpBestAccuracy);
            _item.setLightBulbs(_tmpLightBulbs);
            _item.setCountPlayed(_tmpCountPlayed);
            _item.setShouldUpload(_tmpShouldUpload);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<Integer> getTotalSumLightBulbs(final SimpleSQLiteQuery query) {
    // Runs the caller's query exactly as given; nothing is bound or checked here, so the SQL must
    // put its value in the first column of the first row.
    final SupportSQLiteQuery _internalQuery = query;
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // This query is not taken from the pool and has no finalize release, because the caller
        // built it and holds it.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Integer _result;
          // An empty result and a NULL first column both yield null, and either way the Maybe
          // completes with no item; a SUM over zero rows, which SQL returns as NULL, ends up here.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // Read with getInt whatever the column's declared type.
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Maybe<Integer> getCountOfPassedLevels(final SimpleSQLiteQuery query) {
    // Same extraction as getTotalSumLightBulbs; what is counted depends entirely on the caller's
    // SQL.
    final SupportSQLiteQuery _internalQuery = query;
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL value gives an empty Maybe, while a COUNT over no rows returns 0 and so emits
            // 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Maybe<Integer> getSumLightbulbsForCategoryWithScore(final SimpleSQLiteQuery query) {
    // Same first-column read; any category or score filter lives in the passed query, not here.
    final SupportSQLiteQuery _internalQuery = query;
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Maybe<Integer> getAllSumLightBulbs(final SimpleSQLiteQuery query) {
    // Same read again; these four aggregate methods differ only in the query the caller supplies.
    final SupportSQLiteQuery _internalQuery = query;
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Reports no type converters: every column maps to a primitive, and booleans are converted
  // inline to and from 0/1.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
