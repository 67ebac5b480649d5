/*
 * Holds a Firestore instance configured once at construction, and exposes observeLevel, which puts
 * this store and the level into a StoreTask with 13 and returns it wrapped in a Q6.c_2 with 0. The
 * companion holds fixed string names such as profile and levelprogress.
 */
package app.backend

import androidx.activity.p_2
import app.leaderboard.LeaderboardUserState
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.store.ProgressStore
import app.tasks.StoreTask
import com.google.firebase.firestore.FirebaseFirestore
import p5.q_2

class FirestoreProgressStore(val dataStore: LeaderboardUserState) : ProgressStore {

    /**
     * Runs during construction, so the settings are applied before any member can use the
     * instance.
     */
    val firestore: FirebaseFirestore = FirebaseFirestore.c().also {
        val settings = q_2()
        settings.c = true
        it.e(settings.a())
    }

    fun observeLevel(level: LevelItem): Q6.c_2 {
        val task = StoreTask(13, this, level)
        // Reads p_2.a; the value itself is not used.
        @Suppress("UNUSED_VARIABLE")
        val ignored = p_2.a
        return Q6.c_2(task, 0)
    }

    companion object {
        const val profileCollection = "profile"
        const val levelProgressCollection = "levelprogress"
        const val lightbulbsCollection = "lightbulbs"
        const val multiplayerVictoriesCollection = "multiplayervictories"
    }
}
