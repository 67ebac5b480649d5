/*
 * Shows a true/false logic level whose statement and answer text come from a table of
 * string-resource pairs. After LogicLevelPresenter finishes its own preparation, the current
 * level's position in levelList is used as the key into that table. The pair's two ids are written
 * into the contentHtml and answerHtml views. When no pair is found, or the level number is not
 * below the view's size, both texts are cleared. The level never reports a following level.
 */
package providers

import android.widget.TextView
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.AnswerChecker
import app.game.levels.LogicLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels4.ResourcePairTable
import app.levels4.TrueFalseLevelBase
import providers.SizedSource as PairLabelView
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.smarter.R

/**
 * AnswerChecker goes to the base logic presenter, and ResourcePairTable is read only once, to fill
 * levelPairs.
 */
class PairLabelPresenter(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        logicLevel1Generator: AnswerChecker,
        levelVariants: ResourcePairTable) : LogicLevelPresenter(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        logicLevel1Generator
) {

    /**
     * The map is taken from the table when the presenter is constructed and is keyed by a level's
     * position value, not by its level number.
     */
    val levelPairs: HashMap<Int, IntPair<*, *>> = levelVariants.pairsById

    override fun onLevelPrepared() {
        // The base preparation runs first, so levelList and the view are ready before the texts
        // are set.
        super.onLevelPrepared()

        // levelNumber counts from 1, so level 1 reads levelList[0]; a levelNumber of 0 or one past
        // the list's end throws IndexOutOfBoundsException.
        val levelId = levelList[levelNumber - 1].position

        val currentPair = levelPairs[levelId]
        val pairLabelView = requireView() as PairLabelView
        // The same view object must be both a PairLabelView and a TrueFalseLevelBase, or one of
        // the casts throws.
        val trueFalseLevelFragment = pairLabelView as TrueFalseLevelBase

        // Both values are string resource ids
        if (currentPair != null && levelNumber < pairLabelView.size) {

            // With a size of 10, levels 1 to 9 show text and level 10 falls through to the
            // clearing branch.
            trueFalseLevelFragment
                .inflatedView!!
                .findViewById<TextView>(R.id.contentHtml).setText((currentPair.first as Number).toInt())

            // The Int overload of setText looks the id up as a string resource, so each value must
            // be a valid resource id.
            trueFalseLevelFragment.inflatedView!!.findViewById<TextView>(R.id.answerHtml).setText((currentPair.second as Number).toInt())
        } else {
            // Both texts are cleared so that no text from an earlier level stays on screen.
            trueFalseLevelFragment
                .inflatedView!!.findViewById<TextView>(R.id.contentHtml).text = null
            trueFalseLevelFragment.inflatedView!!
                .findViewById<TextView>(R.id.answerHtml).text = null
        }

    }

    override fun hasNextLevel(): Boolean {
        // Always false, so this presenter never offers a following level.
        return false
    }
}
