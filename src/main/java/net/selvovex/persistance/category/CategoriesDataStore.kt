/*
 * Supplies category data. The category list comes from Levels, the last selected category is kept
 * in the "categories" preferences under "last_category", and a resume position is derived from
 * level DAO queries. The preferences handle lives in the companion, so all instances share it once
 * the sharedPrefs getter creates it. The position lookup blocks on DAO results inside a Flowable
 * callable and turns any failure into 0.
 */
package net.selvovex.persistance.category

import android.content.Context
import android.content.SharedPreferences

import io.reactivex.Completable
import io.reactivex.Flowable

import net.selvovex.business.application.repository.categories.CategoriesRepository
import net.selvovex.entities.levels.Levels
import net.selvovex.persistance.SqlDatabase

class CategoriesDataStore(private val db: SqlDatabase,
                          private val context: Context) : CategoriesRepository {

    companion object {

        private var sharedPrefs: SharedPreferences? = null
    }

    override fun getCategories(): Flowable<List<Int>> =
        Flowable.fromCallable { Levels.categories }

    override fun getLastSelectedCategory(): Flowable<Int> =
        Flowable.fromCallable {
            // When nothing has been saved yet this returns 12, the category that the position
            // lookup treats specially.
            sharedPrefs!!.getInt("last_category", 12)
        }

    override fun getLastEldeNiaPositionForCategory(category: Int): Flowable<Int> {
        return Flowable.fromCallable {
            try {
                // Category 12 looks at the not-passed levels across all levels
                if (category == 12) {
                    val allMusicLevelsNotPassed = db.levelDao().getAllLevelsNotPassed(0)
                            .blockingGet()
                    // 1000 marks "nothing found". The loop keeps the smallest position from 1 up
                    // to the current best, so positions of 0 or below are ignored. For example,
                    // positions 5, 3 and 0 give 3.
                    var lastLevel = 1000
                    for (allMusicLevel in allMusicLevelsNotPassed) {
                        val position = Levels.getPositionOfLevelFromAllLevels(allMusicLevel.levelId)
                        if (position in 1..(lastLevel-1))
                            lastLevel = position
                    }
                    // A best position of 1, or no position at all, yields 0. A best of 3 is
                    // returned as 3.
                    if(lastLevel != 1000 && lastLevel >= 2)
                        return@fromCallable lastLevel
                    else
                        return@fromCallable 0
                } else {
                    val lockedLevelsFromCategory = db.levelDao().getLockedLevelsFromCategory(category, false)
                            .blockingGet()
                    var lastLevel = 1000
                    for (allMusicLevel in lockedLevelsFromCategory) {
                        val position = Levels.getPositionOfLevel(allMusicLevel.levelId)
                        // This branch has no lower bound, unlike the one above. A position below 1
                        // becomes the minimum and then yields 0. Positions 4 and 7 give 4, which
                        // is returned as 3.
                        if (position < lastLevel)
                            lastLevel = position
                    }
                    if(lastLevel != 1000 && lastLevel >= 1)
                        return@fromCallable lastLevel - 1
                    else
                        return@fromCallable 0
                }
            } catch (e: Throwable) {
                // Errors thrown from blockingGet or from Levels also end here.
                return@fromCallable 0
            }
        }
    }

    val sharedPrefs: SharedPreferences?
        get() {
            // The preferences are created from whichever instance's context reaches this first,
            // and later instances reuse them.
            if (Companion.sharedPrefs == null) {
                Companion.sharedPrefs = context.getSharedPreferences("categories", Context.MODE_PRIVATE)
            }
            return Companion.sharedPrefs
        }

    override fun updateLastSelectedCategory(lastSelectedCategory: Int): Completable {
        return Completable.fromAction {
            val editor = sharedPrefs!!.edit()
            editor.putInt("last_category", lastSelectedCategory)
            // apply updates memory at once and writes to disk in the background, so the
            // Completable can finish before the write is stored.
            editor.apply()
        }
    }
}
