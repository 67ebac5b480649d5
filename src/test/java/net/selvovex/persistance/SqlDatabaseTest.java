/*
 * Robolectric tests of the level-progress database that SmarterDatabaseFactory builds. Every DAO
 * call goes through off(), which runs it on one worker thread and waits for it. One test writes
 * level 1 twice and unlocks it, then checks that a single row with the second write's values is
 * left. The other test hand-writes a version-one file, then checks that opening it through the
 * factory keeps its level row and adds the leaderboardmonth table.
 */
package net.selvovex.persistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.leaderboard.db.SmarterDatabaseFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.selvovex.persistance.levelprogress.entities.LevelProgressDbItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Room database that holds level progress, opened the way the app's container opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqlDatabaseTest {
    /**
     * A single thread runs the DAO calls of a test in the order they are submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        // This stops the worker thread after each test, so it does not outlive the test.
        worker.shutdownNow();
    }

    /** Room refuses queries on the main thread, as the app's io scheduler never runs them there. */
    private <T> T off(Callable<T> work) throws Exception {
        // get() blocks until the work ends and rethrows its failure wrapped in an
        // ExecutionException, so a failed query fails the test.
        return worker.submit(work).get();
    }

    @Test
    public void levelProgressIsStoredReplacedAndUnlocked() throws Exception {
        SqlDatabase db = SmarterDatabaseFactory.INSTANCE.createDatabase(RuntimeEnvironment.getApplication());
        off(() -> {
            db.levelDao().insertLevel(new LevelProgressDbItem(1, 1, false, 0, -1.0, 0, 0, false));
            // This row has the same levelId as the one above; the checks below expect it to
            // replace that row, not sit beside it.
            db.levelDao().insertLevel(new LevelProgressDbItem(1, 1, false, 4200, 0.9, 3, 2, true));
            db.levelDao().unlockLevel(true, 1);
            return null;
        });

        LevelProgressDbItem level = off(() -> db.levelDao().getLevel(1).blockingGet());
        assertEquals(4200, level.getBestTime());
        assertEquals(3, level.getLightBulbs());
        assertTrue(level.getUnlocked());
        // A count of 1 shows the second insert replaced the first row instead of adding one.
        assertEquals(1, (int) off(() -> db.levelDao().getAllLevelsProgresses().blockingGet().size()));
        // Level 2 was never written, so this lookup must complete without a value.
        assertTrue(off(() -> db.levelDao().getLevel(2).isEmpty().blockingGet()));
        db.close();
    }

    @Test
    public void versionOneDatabaseGainsTheMonthTableAndKeepsItsLevels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is created where the factory later opens its database named smarter, so the
        // factory finds an existing file.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("smarter").getPath(), null);
        old.execSQL("CREATE TABLE `levels` (`levelId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, "
                + "`unlocked` INTEGER NOT NULL, `bestTime` INTEGER NOT NULL, `bestAccuracy` REAL NOT NULL, "
                + "`lightBulbs` INTEGER NOT NULL, `countPlayed` INTEGER NOT NULL, `shouldUpload` INTEGER NOT NULL, "
                + "PRIMARY KEY(`levelId`))");
        old.execSQL("INSERT INTO levels VALUES (101, 2, 1, 1500, 1.0, 3, 1, 0)");
        // Version 1 makes the factory treat the file as an older schema and upgrade it rather than
        // create it anew.
        old.setVersion(1);
        old.close();

        SqlDatabase db = SmarterDatabaseFactory.INSTANCE.createDatabase(app);
        // This first query opens and upgrades the file; row 101 with category 2 must come through
        // unchanged.
        LevelProgressDbItem kept = off(() -> db.levelDao().getLevel(101).blockingGet());
        assertEquals(2, kept.getCategoryId());
        boolean monthTable = off(() -> {
            try (Cursor cursor = db.getOpenHelper().getReadableDatabase()
                    .query("SELECT name FROM sqlite_master WHERE type='table' AND name='leaderboardmonth'")) {
                // moveToFirst is true only when a table named leaderboardmonth exists.
                return cursor.moveToFirst();
            }
        });
        assertTrue(monthTable);
        assertFalse(off(() -> db.levelDao().getAllLevelsProgresses().blockingGet().isEmpty()));
        db.close();
    }
}
