/*
 * Implements the monthly leaderboard DAO over a RoomDatabase. Writes run synchronously inside a
 * transaction: insertLevel binds an entity into an INSERT OR REPLACE, and updateUploaded reuses a
 * shared prepared UPDATE. Reads bind their arguments when called but only query when the returned
 * Maybe is subscribed, mapping cursor columns to LeaderboardMonthDbItem setters by name. Booleans
 * are stored as 1 or 0 and a null month as SQL NULL.
 */
package net.selvovex.persistance.leaderboardmonth.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.selvovex.persistance.leaderboardmonth.entities.LeaderboardMonthDbItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LeaderboardMonthDao_Impl implements LeaderboardMonthDao {
  private final RoomDatabase __db;

  // Supplies the insert SQL and binds an item's six fields to its placeholders in column order.
  private final EntityInsertionAdapter<LeaderboardMonthDbItem> __insertionAdapterOfLeaderboardMonthDbItem;

  // Prepared once and handed out with acquire and back with release, so repeated updates reuse one
  // compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUploaded;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLevelsFromCategory;

  public LeaderboardMonthDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLeaderboardMonthDbItem = new EntityInsertionAdapter<LeaderboardMonthDbItem>(__db) {
      @Override
      public String createQuery() {
        // On a conflicting key the existing row is replaced rather than the insert failing; bind
        // indexes 1 to 6 follow this column list.
        return "INSERT OR REPLACE INTO `leaderboardmonth` (`categoryId`,`levelId`,`bestTime`,`bestAccuracy`,`month`,`shouldUpload`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeaderboardMonthDbItem value) {
        stmt.bindLong(1, value.getCategoryId());
        stmt.bindLong(2, value.getLevelId());
        stmt.bindLong(3, value.getBestTime());
        stmt.bindDouble(4, value.getBestAccuracy());
        // A null month is bound as SQL NULL, since bindString needs a value.
        if (value.getMonth() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMonth());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.getShouldUpload() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__preparedStmtOfUpdateUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE leaderboardmonth SET shouldUpload=? WHERE levelId=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllLevelsFromCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM leaderboardmonth WHERE categoryId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertLevel(final LeaderboardMonthDbItem dbItems) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert does not throw; otherwise
    // endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLeaderboardMonthDbItem.insert(dbItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUploaded(final int levelId, final boolean shouldUpload) {
    __db.assertNotSuspendingTransaction();
    // The released statement is returned in finally, even when the update throws, so the next call
    // can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploaded.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = shouldUpload ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Indexes follow placeholder order in the SQL: shouldUpload is first, levelId second.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, levelId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploaded.release(_stmt);
    }
  }

  @Override
  public Maybe<LeaderboardMonthDbItem> getLevelLeaderboard(final int levelId, final String month) {
    final String _sql = "SELECT * FROM leaderboardmonth WHERE levelId = ? AND month = ? limit 1";
    // The second argument is the placeholder count; arguments are bound now but the query runs
    // only on subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, levelId);
    _argIndex = 2;
    // A null month binds NULL, and month = NULL never matches in SQL, so the Maybe then completes
    // empty.
    if (month == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, month);
    }
    // The query runs on whichever thread subscribes; a null return from the callable makes the
    // Maybe complete without a value.
    return Maybe.fromCallable(new Callable<LeaderboardMonthDbItem>() {
      @Override
      public LeaderboardMonthDbItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name and a missing column throws, so renaming a column needs
          // matching changes here.
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "levelId");
          final int _cursorIndexOfBestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bestTime");
          final int _cursorIndexOfBestAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "bestAccuracy");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfShouldUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldUpload");
          final LeaderboardMonthDbItem _result;
          // With no matching row moveToFirst is false and the result is null, giving an empty
          // Maybe.
          if(_cursor.moveToFirst()) {
            _result = new LeaderboardMonthDbItem();
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _result.setCategoryId(_tmpCategoryId);
            final int _tmpLevelId;
            _tmpLevelId = _cursor.getInt(_cursorIndexOfLevelId);
            _result.setLevelId(_tmpLevelId);
            final long _tmpBestTime;
            _tmpBestTime = _cursor.getLong(_cursorIndexOfBestTime);
            _result.setBestTime(_tmpBestTime);
            final double _tmpBestAccuracy;
            _tmpBestAccuracy = _cursor.getDouble(_cursorIndexOfBestAccuracy);
            _result.setBestAccuracy(_tmpBestAccuracy);
            final String _tmpMonth;
            if (_cursor.isNull(_cursorIndexOfMonth)) {
              _tmpMonth = null;
            } else {
              _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
            }
            _result.setMonth(_tmpMonth);
            final boolean _tmpShouldUpload;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShouldUpload);
            // Any nonzero stored value reads as true, e.g. 1 gives true and 0 gives false.
            _tmpShouldUpload = _tmp != 0;
            _result.setShouldUpload(_tmpShouldUpload);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if mapping a column throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when the callable is collected, because the same Maybe
        // may be subscribed again and reuse the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<LeaderboardMonthDbItem>> getUnUploadedLevels(final boolean shouldUpload) {
    final String _sql = "SELECT * FROM leaderboardmonth where shouldUpload=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = shouldUpload ? 1 : 0;
    // true is bound as 1 and false as 0, matching how insertLevel stores the flag.
    _statement.bindLong(_argIndex, _tmp);
    return Maybe.fromCallable(new Callable<List<LeaderboardMonthDbItem>>() {
      @Override
      public List<LeaderboardMonthDbItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "levelId");
          final int _cursorIndexOfBestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bestTime");
          final int _cursorIndexOfBestAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "bestAccuracy");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfShouldUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldUpload");
          // Sized to the row count up front so adding rows does not regrow the list.
          final List<LeaderboardMonthDbItem> _result = new ArrayList<LeaderboardMonthDbItem>(_cursor.getCount());
          // moveToNext starts before the first row and visits each one; with no rows the loop is
          // skipped and an empty list is emitted, so this Maybe always emits a list on success.
          while(_cursor.moveToNext()) {
            final LeaderboardMonthDbItem _item;
            _item = new LeaderboardMonthDbItem();
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final int _tmpLevelId;
            _tmpLevelId = _cursor.getInt(_cursorIndexOfLevelId);
            _item.setLevelId(_tmpLevelId);
            final long _tmpBestTime;
            _tmpBestTime = _cursor.getLong(_cursorIndexOfBestTime);
            _item.setBestTime(_tmpBestTime);
            final double _tmpBestAccuracy;
            _tmpBestAccuracy = _cursor.getDouble(_cursorIndexOfBestAccuracy);
            _item.setBestAccuracy(_tmpBestAccuracy);
            final String _tmpMonth;
            if (_cursor.isNull(_cursorIndexOfMonth)) {
              _tmpMonth = null;
            } else {
              _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
            }
            _item.setMonth(_tmpMonth);
            final boolean _tmpShouldUpload;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShouldUpload);
            _tmpShouldUpload = _tmp != 0;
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

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are used, since every column maps to a primitive or a String.
    return Collections.emptyList();
  }
}
