/*
 * Runs a yes/no card level: resetState fills cards from the generator, and onLevelPrepared shows
 * the current level's title and two images on the true/false fragment. Every round looks up its
 * card by levelNumber, so resetState must fill cards before onLevelPrepared runs. animateAnswer
 * and useHint only animate the fragment's yes and no cards, choosing which one by a boolean. No
 * per-round state is kept beyond the shared cards list.
 */
package app.game.levels

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.entities.levels.logic.TrueFalseDoubleItem as ConnecterItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseDoubleLevelGenerator as LevelRulesB
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelUsecaseFactory
import java.util.ArrayList
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseDoubleLevelFragment

/**
 * Cards are built once per resetState, one card per level. levelNumber is 1-based, so the
 * card for level 3 is cards[2].
 */
class TrueFalseLevelPresenter(
        levelsUsecaseFactory: LevelUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        val baseTrueFalseDoubleLevelGenerator: LevelRulesB) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository,
    mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory) {

    val cards = ArrayList<ConnecterItem>()

    /**
     * Fixed at twelve rounds, however many cards the generator returned.
     */
    override fun roundsCount(): Int {
        return 12
    }

    fun getLevelType(): Int = 0

    /**
     * Hints are reported as unavailable here, while useHint below still has its own card pulse.
     */
    override fun canUseHint(): Boolean = false

    fun getExtraTime(): Int = 0


    override fun resetState() {
        super.resetState()
        // Clearing first keeps a second resetState from leaving the previous run's cards at the
        // front of the list, where cards[levelNumber - 1] would still find them.
        cards.clear()
        cards.addAll(baseTrueFalseDoubleLevelGenerator.generate())
    }

    /**
     * There is nothing to generate per round, because onLevelPrepared reads straight from cards.
     */
    override fun prepareInBackground() {}

    override fun onLevelPrepared() {
        // The view is reset and running animations cleared before the new card is bound, so the
        // last round's shakes or pulses do not carry into this one.
        screen().resetInflatedView()
        val fragment = requireView() as BaseTrueFalseDoubleLevelFragment
        fragment.clearAnimations()


        fragment.animateAskTitle(cards[levelNumber - 1].title)
        fragment.imageView1.setImageResource(cards[levelNumber - 1].image1)
        fragment.imageView2.setImageResource(cards[levelNumber - 1].image2)
    }

    fun animateAnswer(isCorrect: Boolean) {

        // When the flag is true the no card shakes and the yes card pulses; when false the yes
        // card shakes and the no card gets the big pulse.
        if (isCorrect) {
            val fragment = requireView() as BaseTrueFalseDoubleLevelFragment
            fragment.animateInfiniteShake(fragment.no_cardView, 0)
            fragment.animateInfiniteNormalPulse(fragment.yes_cardView)
        } else {
            val fragment = requireView() as BaseTrueFalseDoubleLevelFragment
            fragment.animateInfiniteShake(fragment.yes_cardView, 0)
            fragment.animateInfiniteBigPulse(fragment.no_cardView)
        }

        // A miss the level allows leaves the card open: the fragment took input away before judging.
        isReady = true
        // Both branches end here, so onWrongAnswer runs whatever isCorrect is, after isReady is
        // set back to true.
        onWrongAnswer()
    }

    override fun useHint() {
        // The base hint step runs first; the pulse afterwards only marks a card and changes no
        // state.
        super.useHint()
        // isPositive decides which card pulses: "yes" when true, "no" otherwise.
        if (cards[levelNumber - 1].isPositive) {
            val fragment = requireView() as BaseTrueFalseDoubleLevelFragment
            fragment.animateInfiniteNormalPulse(fragment.yes_cardView)

        } else {
            val fragment = requireView() as BaseTrueFalseDoubleLevelFragment
            fragment.animateInfiniteNormalPulse(fragment.no_cardView)

        }
    }

}
