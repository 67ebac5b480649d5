/*
 * Room DAO for the monthly leaderboard table: inserts or replaces one row, flips a row's upload
 * flag, and reads a row by level and month or every row with a given upload flag, the reads as
 * Maybes.
 */
package net.selvovex.persistance.leaderboardmonth.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Maybe;

import java.util.List;

import net.selvovex.persistance.leaderboardmonth.entities.LeaderboardMonthDbItem;

@Dao
public interface LeaderboardMonthDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLevel(LeaderboardMonthDbItem dbItems);

    /**
     * Matches on levelId only, so rows of that level for every month are updated.
     */
    @Query("UPDATE leaderboardmonth SET shouldUpload=:shouldUpload WHERE levelId=:levelId ")
    void updateUploaded(int levelId, boolean shouldUpload);

    @Query("SELECT * FROM leaderboardmonth WHERE levelId = :levelId AND month = :month limit 1")
    Maybe<LeaderboardMonthDbItem> getLevelLeaderboard(int levelId, String month);

    /**
     * The argument picks the flag value to match; passing true returns rows still marked for
     * upload.
     */
    @Query("SELECT * FROM leaderboardmonth where shouldUpload=:shouldUpload")
    Maybe<List<LeaderboardMonthDbItem>> getUnUploadedLevels(boolean shouldUpload);
}
