/*
 * Carries a target object, an int index and a kind through one implementation of several callback
 * interfaces. Each callback casts target to the type it needs and uses index as its parameter: a
 * batch id, a reward trigger, a category, a level number, a value compared with a token counter, a
 * bulb id or an argument to a side sheet. Only run branches on kind; the other callbacks act
 * according to which interface the caller invokes, so a target of the wrong type fails with
 * ClassCastException. The reward path reads and writes preference flags so that each reward is
 * granted at most once per flag.
 */
package app.profile

import android.content.Context
import android.view.View
import app.events.RewardEvent
import app.game.MutableListener
import app.model.BaseLevel
import net.selvovex.entities.levels.RPairTriple as IntTriple
import app.levels6.LevelCatalog
import app.model.RewardValues
import app.rewards.GameRewardChecker
import app.settings.UserSettings
import app.stats.GameStatsRepository
import app.storage.AppDataStore
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.sidesheet.SideSheetBehavior
import net.selvovex.smarter.presentation.skills.MyProfileFragment

class ProgressTask : L6.c_2, L6.a_2, G6.l_2, b1.v_2, Continuation<Any?, Any?>, y5.t_2 {
    /**
     * kind picks the run branch: 1 saves index as the last category, and any other value builds
     * level index.
     */
    constructor(target: Any, index: Int, kind: Int) {
        this.kind = kind
        this.index = index
        this.target = target
    }

    /**
     * Reward constructor: b reads only index and target, and since kind 2 is not 1, run would take
     * the level branch.
     */
    constructor(index: Int, target: GameRewardChecker) {
        this.kind = 2
        this.index = index
        this.target = target
    }

    val kind: Int
    val index: Int
    val target: Any


    // Rejects the batch with id index and returns the affected documents
    override fun get(): Any? {
        target as t5.l_2
        val repo = target.c
        val batch = repo.g(index)

        y5.a_2.b(batch != null, "Attempt to reject nonexistent batch!")
        target.c.e(batch)
        target.c.a()
        target.d.j(index)
        target.f.g(
            target.f.a.l(
                batch.b()
            )
        )

        // Returns target.f.b for the same keys, batch.b(), that were just passed to target.f.g.
        return target.f.b(batch.b())
    }

    override fun b(emitter: S6.c_2) {
        var reward = 0
        val checker = target as GameRewardChecker
        // Index 11 selects the daily reward check; any other index checks the games-played
        // milestones.
        if (index == 11) {
            // The daily reward is granted only once
            val preferences = (checker.settings as UserSettings).preferences()
            // Comparing with != true treats a null preferences object as not yet rewarded.
            if (preferences?.getBoolean("rewarded_for_daily", false) != true) {
                val repository = checker.statsRepository as GameStatsRepository
                if (S6.j_2 { repository.isDailyCompleted() }.c(false) as Boolean) {
                    (checker.settings as UserSettings).preferences()?.edit()
                        ?.putBoolean("rewarded_for_daily", true)?.apply()
                    val amount = RewardValues.amount(RewardValues.dailyReward).toInt()
                    // The flag is saved before the event is emitted, and returning here skips the
                    // onComplete call at the end.
                    emitter.c(RewardEvent(0, amount, 0))
                    return
                }
            }
        } else {
            val settings = checker.settings as UserSettings
            val repository = checker.statsRepository as GameStatsRepository
            // Logged-out users are counted under the empty user id.
            val userId = if (settings.isLoggedIn()) repository.currentUserId() else ""
            val gamesPlayed = repository.countGames(userId).b() as Int
            println("Android: $gamesPlayed")
            // Rewards for the fifth game and every fiftieth game, each granted once
            if (gamesPlayed >= 5) {
                if (gamesPlayed == 5) {
                    val key = GameRewardChecker.rewardKey(5)
                    if (settings.preferences()?.getBoolean(key, false) != true) {
                        reward = RewardValues.amount(RewardValues.fifthGameReward).toInt()
                        settings.preferences()?.edit()
                            ?.putBoolean(GameRewardChecker.rewardKey(5), true)?.apply()
                    }
                } else if (gamesPlayed % 50 == 0) {
                    val key = GameRewardChecker.rewardKey(gamesPlayed)
                    if (settings.preferences()?.getBoolean(key, false) != true) {
                        reward = RewardValues.amount(RewardValues.milestoneReward).toInt()
                        settings.preferences()?.edit()
                            ?.putBoolean(GameRewardChecker.rewardKey(gamesPlayed), true)?.apply()
                    }
                }
            }
            // Zero means no milestone was hit or its flag was already set, so control falls
            // through to onComplete.
            if (reward > 0) {
                emitter.c(RewardEvent(1, reward, gamesPlayed))
                return
            }
        }
        // Reached whenever no RewardEvent was emitted in either branch.
        emitter.onComplete()
    }

    override fun run() {

        when (kind) {
            1 -> {
                val store = target as AppDataStore
                // The preferences handle is cached in the static AppDataStore.preferences and is
                // opened only on first use.
                AppDataStore.preferences = if (AppDataStore.preferences == null) {
                    store.appContext.getSharedPreferences(
                        "categories",
                        Context.MODE_PRIVATE
                    )
                } else {
                    AppDataStore.preferences
                }
                val editor = AppDataStore.preferences!!.edit()
                editor.putInt("last_category", index)
                editor.apply()
            }
            else -> {
                val levelResult: BaseLevel = LevelCatalog.createLevel(index)
                (target as MutableListener).onLevel(levelResult)
            }
        }
    }

    // Drops the result when the token changed while the request was pending
    override fun then(task: Task<Any?>): Any? {
        target as q5.d_2
        // Locking on target makes the check of target.d and the choice of result happen as one
        // step.
        return synchronized(target) {
            // When index differs from target.d, target.a() supplies the result in place of the
            // task's outcome.
            if (index != target.d) {

                y5.q_2.a("FirebaseAuthCredentialsProvider", "getToken aborted due to token change")
                target.a()
            } else if (task.isSuccessful) {
                // On success, field a of the result is wrapped in a completed task; on failure,
                // the task's exception is rethrown as a failed task, and !! throws if that
                // exception is null.
                Tasks.forResult((task.result as O4.m_2).a)
            } else {
                Tasks.forException(task.exception!!)
            }
        }
    }

    override fun c(p0: Any) {

        val userStats = p0 as IntTriple<Long, Long, Long>

        // choices must have been set, for example by ProfileCallback.a, or !! throws; entries with
        // a null first are skipped.
        for (state in (target as ProfilePresenter).choices!!) {
            state.first?.let {
                if (it == index) {
                    val view = (target as ProfilePresenter).requireView() as MyProfileFragment
                    // If no bulbs view exists for index, nothing is updated, but the scan still
                    // stops at this match.
                    view.findBulbsView(index)?.let {
                        view.setBulbCounts(
                            userStats.first.toInt(),
                            userStats.second.toInt(),
                            userStats.third.toInt(),
                            it
                        )
                    }
                    // Stops after the first matching entry, so a duplicate index updates the view
                    // only once.
                    return
                }
            }
        }
    }

    override fun d(view: View): Boolean {
        (target as SideSheetBehavior<*>).w(index)
        // Reports the click as handled for every view passed in.
        return true
    }
}
