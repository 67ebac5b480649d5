/*
 * Shows one image question per round directly on BaseMultiplayerLevelPresenter.
 * prepareInBackground asks the generator for a ChoiceItem. onLevelPrepared sets its title, fills
 * the fragment's cards with its choice images in random order and hides unused cards. It also
 * sizes the question image and shows or hides it. attach initialises the cards once the view is
 * stored, and useHint blanks some wrong choices among the cards that show an image. Most view
 * accesses cast to MultiplayerBaseQuizzImagesLevelFragment, so the attached view must be one.
 */
package app.levels.multiplayer

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository

import android.view.View
import android.widget.LinearLayout
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem
import java.util.Collections
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseQuizzImagesLevelFragment
import app.presenter.ScreenView
import app.game.levels.ChallengeSource as BaseQuestionGenerator

/**
 * Image quiz level. Each prepareInBackground draws a new question from the generator for the current
 * levelNumber.
 */
class MultiplayerQuizImagesLevel (
        levelsUseCaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        baseGenerator: BaseQuestionGenerator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
        multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(levelsUseCaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver) {

    /**
     * Set once from baseGenerator in init and used by each prepareInBackground.
     */
    val questionGenerator: BaseQuestionGenerator
    /**
     * Null until the first prepareInBackground; onLevelPrepared and useHint dereference it with
     * !!.
     */
    var currentQuestion: ChoiceItem? = null

    val playersCount: Int
        get() = 1

    /**
     * Reads cardColumns from the fragment on each call, so it needs an attached view.
     */
    fun getGridSize(): Int {
        return (requireView() as MultiplayerBaseQuizzImagesLevelFragment).cardColumns
    }

    init {
        this.questionGenerator = baseGenerator
    }

    /** The fragment's round count (its getTotalRounds), as the other multiplayer levels give theirs. */
    override fun roundsCount(): Int = (requireView() as MultiplayerBaseQuizzImagesLevelFragment).getTotalRounds()

    /**
     * super runs first, then the new question for the current levelNumber replaces the previous
     * one.
     */
    override fun prepareInBackground() {
        super.prepareInBackground()
        currentQuestion = questionGenerator.generate(this.levelNumber)
    }

    /**
     * currentQuestion must already be set by prepareInBackground. Otherwise the !! throws.
     */
    override fun onLevelPrepared() {
        (requireView() as BaseLevelFragment<*>).animateAskTitle(currentQuestion!!.title)

        // toMutableList copies the choices, so the shuffle does not reorder the question's own
        // list.
        val images = currentQuestion!!.choisesImages.toMutableList()
        val fragment = requireView() as MultiplayerBaseQuizzImagesLevelFragment
        Collections.shuffle(images)
        // Cards and images are matched by index: with 6 cards and 4 images, cards 4 and 5 get
        // resource 0 and are hidden with their parents; with more images than cards, the extra
        // images are not shown.
        fragment.cardViewList.forEachIndexed { index, imageView ->
            val parent = imageView.parent as View
            if (index < images.size) {
                imageView.visibility = View.VISIBLE
                parent.visibility = View.VISIBLE
                fragment.cardViewList[index].setImageResource(images[index])
            } else {
                fragment.cardViewList[index].setImageResource(0)
                imageView.visibility = View.GONE
                parent.visibility = View.GONE
            }
        }
        // the question image gets a smaller share of the layout when there are more choices
        val weight = when (images.size) {
            // Two choices give the question image weight 0.75, six give 0.4, and any other count,
            // such as 4, gives 0.5.
            2 -> 0.75f
            6 -> 0.4f
            else -> 0.5f
        }
        (fragment.quizz_imageView.layoutParams as LinearLayout.LayoutParams).weight = weight
        fragment.quizz_imageView.invalidate()
        fragment.quizz_imageView.postInvalidate()

        val questionImage = currentQuestion!!.image
        // A question image of 0 means the question has no picture, so the view is hidden instead
        // of set.
        if (questionImage == 0) {
            fragment.quizz_imageView.visibility = View.GONE
        } else {
            fragment.quizz_imageView.visibility = View.VISIBLE
            fragment.quizz_imageView.setImageResource(questionImage)
        }
        (requireView() as MultiplayerBaseQuizzImagesLevelFragment).clearCardAnimations()
    }

    override fun attach(view: ScreenView) {
        super.attach(view)
        // initCards runs only after super.attach has stored the view.
        (requireView() as MultiplayerBaseQuizzImagesLevelFragment).initCards()
    }

    /**
     * Only cards whose backgroundImage is nonzero count as shown, and the limit is half of them
     * rounded down: of 4 shown cards at most 2 wrong ones are blanked, of 3 only 1.
     */
    override fun useHint() {
        super.useHint()
        val fragment = requireView() as MultiplayerBaseQuizzImagesLevelFragment
        val question = currentQuestion!!
        val shownImages = ArrayList<SquareImageView>()
        for (view in fragment.cardViewList) {
            if (view.backgroundImage != 0) {
                shownImages.add(view)
            }
        }
        // Shuffling makes the choice of which wrong images get blanked random.
        Collections.shuffle(shownImages)
        // hide up to half of the shown images, never the correct one
        var hidden = 0
        for (view in shownImages) {
            if (view.backgroundImage != question.correctImage && hidden < shownImages.size / 2) {
                hidden++
                view.setImageResource(0)
            }
        }
    }
}
