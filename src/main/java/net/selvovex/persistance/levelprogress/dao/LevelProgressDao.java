/*
 * Declares the reads and writes on the `levels` table of per-level progress rows. Inserts and flag
 * updates run synchronously. Row lookups return an RxJava Single or Maybe, and four aggregate
 * lookups run SQL that the caller builds.
 */
package net.selvovex.persistance.levelprogress.dao;

import androidx.sqlite.db.SimpleSQLiteQuery;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import net.selvovex.persistance.levelprogress.entities.LevelProgressDbItem;

public interface LevelProgressDao {

    void insertLevel(LevelProgressDbItem levelProgress);

    void unlockLevel(boolean unlocked, int levelId);

    void updateUploaded(int levelId, boolean shouldUpload);

    void deleteAllLevelsFromCategory(int categoryId);

    Single<List<LevelProgressDbItem>> getLockedLevelsFromCategory(int categoryId, boolean unlocked);

    /**
     * Matches lightBulbs by equality, not by a range, so passing 0 returns only rows whose stored
     * count is exactly 0.
     */
    Single<List<LevelProgressDbItem>> getAllLevelsNotPassed(int lightBulbs);

    Maybe<LevelProgressDbItem> getLevel(int levelId);

    Single<List<LevelProgressDbItem>> getAllLevelsProgresses();

    Maybe<List<LevelProgressDbItem>> getUnUploadedLevels(boolean shouldUpload);

    Maybe<Integer> getTotalSumLightBulbs(SimpleSQLiteQuery query);

    Maybe<Integer> getCountOfPassedLevels(SimpleSQLiteQuery query);

    Maybe<Integer> getSumLightbulbsForCategoryWithScore(SimpleSQLiteQuery query);

    Maybe<Integer> getAllSumLightBulbs(SimpleSQLiteQuery query);
}
