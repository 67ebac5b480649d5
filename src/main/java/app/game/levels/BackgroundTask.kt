/*
 * Acts as an RxJava Action whose run casts payload to the presenter, pager selector or fragment
 * that its mode number expects, then performs one step on it. That step refreshes a view, advances
 * or closes a timed level, marks a delay elapsed, starts a sequence once, turns a pager page, or
 * dismisses a dialog. The caller must pair each mode with the matching payload type, because every
 * branch casts without checking.
 */
package app.game.levels

import app.game.base2.AbstractLevelPresenter
import io.reactivex.functions.Action
import delayedlevels.DelayedStartPresenter
import app.eldenia.NotEnoughBulbsPresenter
import eldenia.PageSelector
import net.selvovex.smarter.presentation.game.eldenia.EldeNiaActivity
import net.selvovex.smarter.presentation.game.eldenia.NotEnoughBulbsToUnlockFragment
import pager.LevelPager
import sequencelevels.PatternPresenter
import sequencelevels.SequencePresenter
import game.level.TimedLevelPresenter
import timerlevels.TimerLevelPresenter

/**
 * Runs one of several small jobs on [payload], selected by [mode]. (Its Firebase Datatransport and
 * Firestore index-backfill jobs, library internals nothing here creates, are gone; kinds 5 and 6
 * live inline in PairMatchLevel2/FlipPairsLevel.)
 */
class BackgroundTask(
    val payload: Any,
    val mode: Int
) : Action {

    override fun run() {
        // Any mode without its own branch, such as 2, reaches else and so must carry a
        // NotEnoughBulbsPresenter.
        when (mode) {
            0 -> ((payload as PendingLevelPresenter).view as PendingLevelView).update()
            1 -> (payload as TimedLevelPresenter).advance()
            3 -> {
                val presenter: AbstractLevelPresenter = payload as TimerLevelPresenter
                // Mode 3 acts only while the presenter's UI is inactive: a solved puzzle
                // completes, otherwise the failure is shown and the timeout cancelled.
                if (!presenter.isUiActive) {
                    if (presenter.isSolved()) {
                        presenter.onComplete()
                    } else {
                        presenter.showFailure()
                        presenter.cancelTimeout()
                    }
                }
            }

            4 -> (payload as DelayedStartPresenter).delayElapsed = true
            7 -> {
                val presenter = payload as SequencePresenter
                // Setting started before start() means a repeated run never starts the same
                // presenter twice, and stopped presenters are skipped. Mode 8 follows the same
                // rule.
                if (!presenter.isStopped && !presenter.started) {
                    presenter.started = true
                    presenter.start()
                }
            }

            8 -> {
                val presenter = payload as PatternPresenter
                if (!presenter.isStopped && !presenter.started) {
                    presenter.started = true
                    presenter.start()
                }
            }

            14 -> {
                val selector = payload as PageSelector
                val pager = selector.pager
                val pageIndex = selector.pageIndex
                (pager as LevelPager).selectPage(pageIndex, true)
            }

            else -> {
                val fragment = (payload as NotEnoughBulbsPresenter).view as NotEnoughBulbsToUnlockFragment
                // The dialog is dismissed only when the fragment is hosted by EldeNiaActivity;
                // otherwise nothing happens.
                if (fragment.activity is EldeNiaActivity) {
                    (fragment.activity as EldeNiaActivity).dismissNotEnoughBulbs()
                }
            }
        }
    }
}
