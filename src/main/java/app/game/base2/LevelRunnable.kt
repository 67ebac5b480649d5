/*
 * Drives what happens after a level is finished, with the constructor used fixing the mode. Mode 0
 * may prefetch a level when not replaying, then either passes the attempt count to the user
 * profile factory and queues a mode 1 instance, or loads the next level and routes it to
 * LevelResultAction, LevelResultRunnable or LevelActionHandler 9. Mode 1 shows the success screen
 * and calls onLevelFinished.
 */
package app.game.base2

import app.categories.LeaderboardCallback
import app.dispatch3.MultiRoleHandler
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl as LevelUseCaseFactoryImpl
import app.levelnav.LevelFragmentBase
import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.profile.UserProfileUseCaseFactory
import kotlin.jvm.internal.Ref
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class LevelRunnable : L6.a_2 {
    val presenter: AbstractLevelPresenter
    val level: LevelItem
    val attemptHolder: Ref.IntRef
    val startTime: Long
    val mode: Int
    val scoreHolder: Ref.DoubleRef

    /**
     * The two constructors differ only in parameter order, and that order is what selects mode 0
     * or mode 1.
     */
    constructor(presenter: AbstractLevelPresenter, level: LevelItem, attemptHolder: Ref.IntRef, startTime: Long, scoreHolder: Ref.DoubleRef) {
        mode = 0
        this.presenter = presenter
        this.level = level
        this.attemptHolder = attemptHolder
        this.startTime = startTime
        this.scoreHolder = scoreHolder
    }

    constructor(presenter: AbstractLevelPresenter, level: LevelItem, startTime: Long, scoreHolder: Ref.DoubleRef, attemptHolder: Ref.IntRef) {
        mode = 1
        this.presenter = presenter
        this.level = level
        this.startTime = startTime
        this.scoreHolder = scoreHolder
        this.attemptHolder = attemptHolder
    }

    override fun run() {
        val p = this.presenter
        if (mode == 0) {
            val level = this.level
            val id = level.id
            val replay = (p.view as BaseLevelFragment).isReplay()
            val factory = p.levelUseCaseFactory
            // Replays skip this lookahead entirely.
            if (!replay) {
                val t12 = LevelCatalog.nextLevelId(12, id)
                // A nextLevelId result of 0 or less means nothing is fetched.
                if (t12 > 0) {
                    val u = (factory as LevelUseCaseFactoryImpl).getLevel(t12).asMaybe()
                    val advance = LevelFlowAction(t12, p)
                    val tAdvance = ResultCallbackHolder(29, advance)
                    u.h(tAdvance, SuccessForwarder(0, LeaderboardCallback(14)), MultiRoleHandler(5))
                }
            }
            val useCaseId = LevelCatalog.nextLevelId(level.category, level.id)
            val attempt = this.attemptHolder
            val startTime = this.startTime
            val scoreHolder = this.scoreHolder
            // An id of 0 leads to the profile update and then mode 1; any other id, including a
            // negative one, is loaded through getLevel.
            if (useCaseId == 0) {
                val playNext = LevelRunnable(p, level, startTime, scoreHolder, attempt)
                val onError = LevelActionHandler(p, 8)
                (p.userProfileFactory as UserProfileUseCaseFactory).create(attempt.element).asCompletable()
                    .i(playNext, ResultCallbackHolder(15, onError))
            } else {
                val extract = LevelResultAction(useCaseId, startTime, p, scoreHolder, attempt, level)
                val tExtract = ResultCallbackHolder(16, extract)
                val onError = LevelActionHandler(p, 9)
                // LevelResultRunnable is given as the third handler and builds the level with
                // createLevel instead of using a loaded one.
                val safety = LevelResultRunnable(useCaseId, startTime, p, scoreHolder, attempt, level)
                (factory as LevelUseCaseFactoryImpl).getLevel(useCaseId).asMaybe()
                    .h(tExtract, ResultCallbackHolder(17, onError), safety)
            }
        } else {
            (p.view as LevelFragmentBase)
                .showSuccess(level, startTime, scoreHolder.element, attemptHolder.element)
            // onLevelFinished is called right after showSuccess, on the same thread.
            p.onLevelFinished(level)
        }
    }
}
