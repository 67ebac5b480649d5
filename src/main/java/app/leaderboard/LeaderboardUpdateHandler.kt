/*
 * Updates the leaderboard title from a score or level result, or completes a remove-ads purchase,
 * with kind choosing the branch and p1 cast to that branch's type. For kinds 0 to 3, target must
 * be a LeaderboardPresenter, and for any other kind it must be a BillingRepository. animate is
 * forwarded as the view's animate flag, but it also picks the win or lose title in kinds 1 and 2
 * and gates the profile request in the billing branch. invoke always returns Unit.
 */
package app.leaderboard

import app.billing.BillingRepository
import app.billing.CallbackDispatcher
import app.game.log.LocalUserProfileFactoryImpl
import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.levels6.LevelRulesB
import app.rx.functions.DispatchListener
import app.ui.util.ScoreFormatter
import app.ui.util.StringResources
import events.BillingCallback
import events.BillingHolder
import functions.UnaryFunction
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardFragment
import score.LevelScore

class LeaderboardUpdateHandler(
    val kind: Int,
    val target: Any?,
    val animate: Boolean
) : UnaryFunction {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
        0 -> {
            val levelItem = p1 as LevelItem
            (if (LevelCatalog.instance.isTimedLevel(levelItem.id)) {
                // Timed levels show the countdown and other levels show the accuracy, and a value
                // of zero or less shows the plain title instead. For example, countdown 0 calls
                // showTitle(true), while countdown 45 sets the text from formatCountdown(45).
                if (levelItem.countdown <= 0) {
                    (target as LeaderboardPresenter).view.showTitle(true)
                } else {
                    (target as LeaderboardPresenter).view.setTitleText(ScoreFormatter.formatCountdown(levelItem.countdown), animate)
                }
            } else {
                if (levelItem.accuracy <= 0.0) {
                    (target as LeaderboardPresenter).view.showTitle(true)
                } else {
                    (target as LeaderboardPresenter).view.setTitleText(ScoreFormatter.formatAccuracy(levelItem.accuracy), animate)
                }
            })
        }
        // Kinds 1 and 2 match: a non-zero score goes to setScoreTitle, while 0 writes the win or
        // lose string, chosen by animate, around a zero-score text.
        1 -> {
            val score = p1 as Long?
            (if (score != 0L) {
                (target as LeaderboardPresenter).view.setScoreTitle(score!!, animate)
            } else {
                ((target as LeaderboardPresenter).view as BaseLeaderboardFragment).title_textView.text = StringResources.getString(if (animate) R.string.leaderboard_title_you_win else R.string.leaderboard_title_you_lose, StringResources.getString(R.string.leaderboard_score_0, "0"))
            })
        }
        2 -> {
            val score = p1 as Long?
            (if (score != 0L) {
                (target as LeaderboardPresenter).view.setScoreTitle(score!!, animate)
            } else {
                ((target as LeaderboardPresenter).view as BaseLeaderboardFragment).title_textView.text = StringResources.getString(if (animate) R.string.leaderboard_title_you_win else R.string.leaderboard_title_you_lose, StringResources.getString(R.string.leaderboard_score_0, "0"))
            })
        }

        // Mirrors kind 0 for a LevelScore, except that a non-positive value calls
        // showTitle(false).
        3 -> {
            val levelItem = p1 as LevelScore
            (if (LevelCatalog.instance.isTimedLevel(levelItem.id)) {
                if (levelItem.countdown <= 0) {
                    (target as LeaderboardPresenter).view.showTitle(false)
                } else {
                    (target as LeaderboardPresenter).view.setTitleText(ScoreFormatter.formatCountdown(levelItem.countdown), animate)
                }
            } else {
                if (levelItem.accuracy <= 0.0) {
                    (target as LeaderboardPresenter).view.showTitle(false)
                } else {
                    (target as LeaderboardPresenter).view.setTitleText(ScoreFormatter.formatAccuracy(levelItem.accuracy), animate)
                }
            })
        }
        else -> {
            val throwable = p1 as Throwable
            val billingRepository = target as BillingRepository
            billingRepository.shopView?.onRemoveAdsPurchased()
            // onRemoveAdsPurchased runs only when a shop view exists. Otherwise, if animate is
            // false, the profile for the remove-ads product is requested as a Completable and
            // subscribed.
            if (!animate && billingRepository.shopView == null) {
                (billingRepository.profileFactory as LocalUserProfileFactoryImpl).forProduct("net.selvovex.smarter.remove.ads")
                    .toCompletable()
                    .subscribe(LevelRulesB(8), DispatchListener(20, CallbackDispatcher(0)))
            }
            // The BillingCallback is emitted on every pass through this branch, with or without a
            // shop view.
            BillingHolder.callbacks.onNext(BillingCallback())
        }
        }
        return Unit
    }
}
