/*
 * Runs a twelve-round multiplayer true/false level with two images per question. resetState
 * rebuilds levelItems from the generator. onLevelPrepared then shows the title and images of the
 * item at level - 1. useHint and showResult pulse the yes or no card. The small methods at the end
 * expose base-class operations under the names the fragment calls.
 */
package app.levels.multiplayer

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseDoubleLevelGenerator as QuestionProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import connecter.ConnecterItem
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseDoubleLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository

class TrueFalseDoubleLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val baseTrueFalseDoubleLevelGenerator: QuestionProvider,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(
    levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
    leaderboardFactory, cloudUserProfileFactory, executionContext,
    interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {

    /**
     * Rebuilt on every resetState. Round n reads index n - 1, so round 1 uses the first item.
     */
    val levelItems = mutableListOf<ConnecterItem>()

    /**
     * Fixed at twelve, however many items the generator returns.
     */
    override fun roundsCount(): Int {
        return 12
    }

    /**
     * Reports no penalties, and getBonusCount and hasTimer below likewise report zero and false.
     */
    fun getPenaltyCount(): Int {
        return 0
    }

    fun getBonusCount(): Int {
        return 0
    }

    override fun resetState() {
        super.resetState()
        levelItems.clear()
        // Each generated entry becomes a ConnecterItem built from its isPositive, title, image1
        // and image2, in that constructor order.
        levelItems.addAll(baseTrueFalseDoubleLevelGenerator.generate().map { ConnecterItem(it.isPositive, it.title, it.image1, it.image2) })
    }

    fun hasTimer(): Boolean {
        return false
    }

    /**
     * Overrides without calling super, so the parent's background step is skipped and the round
     * data comes from resetState.
     */
    override fun prepareInBackground() {

    }

    override fun onLevelPrepared() {
        val view = requireView() as TrueFalseDoubleView
        (view as BaseLevelFragment<*>).resetPage()
        val data = levelItems[level - 1]

        (view as MultiplayerBaseTrueFalseDoubleLevelFragment).run {
            clearAnimations()
            animateAskTitle(data.title)
            // setImageResource takes Android drawable resource ids, so the item's index and count
            // must hold such ids.
            imageView1.setImageResource(data.index)
            imageView2.setImageResource(data.count)
        }
    }

    override fun useHint() {
        super.useHint()
        // A true selected flag points the hint at the yes card, and false points it at the no
        // card.
        if(levelItems[level - 1].selected) {
            (requireView() as TrueFalseDoubleView).run {
                (this as MultiplayerBaseTrueFalseDoubleLevelFragment).run {
                    animateInfiniteNormalPulse(yes_cardView)
                }
            }
        } else {
            (requireView() as TrueFalseDoubleView).run {
                (this as MultiplayerBaseTrueFalseDoubleLevelFragment).run {
                    animateInfiniteNormalPulse(no_cardView)
                }
            }
        }
    }

    /**
     * Pulses the card that matches selected and shakes the other one. With selected false, the yes
     * card shakes and the no card gets the big pulse. Both branches end in startObserving.
     */
    fun showResult(selected: Boolean) {
        if(selected) {
            (requireView() as TrueFalseDoubleView).run {
                (this as MultiplayerBaseTrueFalseDoubleLevelFragment).run {
                    animateInfiniteShake(no_cardView, 0L)
                    animateInfiniteNormalPulse(yes_cardView)
                }
            }
        } else {
            (requireView() as TrueFalseDoubleView).run {
                (this as MultiplayerBaseTrueFalseDoubleLevelFragment).run {
                    animateInfiniteShake(yes_cardView, 0L)
                    animateInfiniteBigPulse(no_cardView)
                }
            }
        }
        startObserving()
    }



    // The double fragment's click handlers call the presenter by these names.
    fun canAnswer(): Boolean = isPlayable()

    /**
     * Only clears isReady, the same step TrueFalseLevel.handleAnswer takes before scoring.
     */
    fun markAnswered() {
        isReady = false
    }

    fun stopTimers() = stopTimer()

    /**
     * Returns level itself, one-based, while levelItems is read at level - 1.
     */
    val currentIndex: Int
        get() = level

    /**
     * Delegates to onCorrectAnswer, which no other method in this class calls.
     */
    fun handleCorrectAnswer() = onCorrectAnswer()

}

/** The double fragment reads the answer flag under this name. */
val ConnecterItem.isSelected: Boolean
    get() = selected
