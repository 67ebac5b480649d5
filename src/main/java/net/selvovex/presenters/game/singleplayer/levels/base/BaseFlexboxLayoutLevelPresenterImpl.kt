/*
 * Runs a tap-the-right-items level. generateGame asks the injected generator for the round's
 * FlexboxData and clears the hit counter. updateViewGeneratedGame then sends the texts or images,
 * the grid size and the title to the view. onItemClicked checks each tap against that data in one
 * of two modes: in order, where the head of a deque must be tapped next, or in any order, where
 * any member of a list counts. It then reports a win or a failure to the base class. The methods
 * that read flexboxData dereference it with !!, so generateGame must run before the view update,
 * any click or the hint.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.attentiontodetail.FlexboxData
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class BaseFlexboxLayoutLevelPresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val baseFlexboxLayoutLevelGenerator: BaseFlexboxLayoutLevelGenerator
) : BaseLevelPresenterImpl<BaseFlexboxLayoutLevelView>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), BaseFlexboxLayoutLevelPresenter {

    /**
     * Null until generateGame runs. isText chooses the text or image fields and isDeque chooses
     * the deque or list fields, each read with !!, so the generator must fill the pair that the
     * flags select.
     */
    private var flexboxData: FlexboxData? = null
    /**
     * Hits counted in list mode only and zeroed each round; in deque mode progress is tracked by
     * the deque shrinking instead.
     */
    private var correctCountFound = 0
    /**
     * Minimum gap in milliseconds passed to RClickUtils.allowClick; taps it rejects are dropped
     * before any feedback.
     */
    private var millisToWaitToClick: Long = 100


    override fun generateGame() {
        super.generateGame()

        // The hint becomes available again with every new round.
        canUseHint = true

        flexboxData = baseFlexboxLayoutLevelGenerator.generate(round)

        correctCountFound = 0
    }

    override fun updateViewGeneratedGame() {
        view.resetViewsToInitial()

        // Only the list that matches isText is read, so the other one may be null.
        if (flexboxData!!.isText) {
            view.setTextValues(
                flexboxData!!.textsList!!,
                flexboxData!!.columns,
                flexboxData!!.rows
            )
        } else {
            view.setImageValues(
                flexboxData!!.imagesList!!,
                flexboxData!!.columns,
                flexboxData!!.rows
            )
        }

        view.setAskTitle(flexboxData!!.title)
    }

    override fun onItemClicked(text: String, image: Int, id: Int) {
        // Taps are ignored entirely while the base class disallows game clicks.
        if (!isAllowGameClick) return
        if (!RClickUtils.allowClick(millisToWaitToClick)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        if (isCorrect(text, image, id)) {
            onItemClickedCorrect(text, image, id)
            // Deque mode: a correct tap pops the head so the next expected answer moves up. For
            // example, with [A, B, C], tapping A leaves [B, C], and the round is won once the
            // deque is empty.
            if (flexboxData!!.isDeque) {
                if (flexboxData!!.isText) {
                    flexboxData!!.correctTextsDeque!!.pollFirst()
                    if (flexboxData!!.correctTextsDeque!!.isEmpty()) {
                        onGameCorrect()
                    }
                } else {
                    flexboxData!!.correctImagesDeque!!.pollFirst()
                    if (flexboxData!!.correctImagesDeque!!.isEmpty()) {
                        onGameCorrect()
                    }
                }
            } else {
                // List mode: with 3 correct items, the third correct hit makes 3 <= 3 and wins the
                // round.
                correctCountFound++
                if(
                    (flexboxData!!.isText && flexboxData!!.correctTextsList!!.size <= correctCountFound) ||
                    (!flexboxData!!.isText && flexboxData!!.correctImagesList!!.size <= correctCountFound)
                ) {
                    onGameCorrect()
                }
            }
        } else {
            // On a wrong tap, deque mode reveals only the answer expected next, while list mode
            // reveals every correct answer. The tapped id is then marked failed.
            if (flexboxData!!.isDeque) {
                if (flexboxData!!.isText) {
                    view.setCorrectText(flexboxData!!.correctTextsDeque!!.peekFirst())
                } else {
                    view.setCorrectImage(flexboxData!!.correctImagesDeque!!.peekFirst())
                }
            } else {
                if (flexboxData!!.isText) {
                    for (correctText in flexboxData!!.correctTextsList!!) {
                        view.setCorrectText(correctText)
                    }
                } else {
                    for (correctImage in flexboxData!!.correctImagesList!!) {
                        view.setCorrectImage(correctImage)
                    }
                }
            }
            view.setFailed(id)
            onGameFailed()
        }
    }

    /**
     * Chooses the animation key by precedence: id if non-zero, else image if non-zero, else text
     * if non-empty. For example, text "cat", image 0 and id 0 animate by text, and all-empty input
     * animates nothing.
     */
    fun onItemClickedCorrect(text: String, image: Int, id: Int) {
        if (id != 0) {
            view.animateZoomOutById(id)
        } else if (image != 0) {
            view.animateZoomOutByImage(image)
        } else if (text.isNotEmpty()) {
            view.animateZoomOutByText(text)
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // The generator is reset after the base class handles a restart or reload.
        baseFlexboxLayoutLevelGenerator.reset()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The hint receives the answers still outstanding. In deque mode, already-popped items are
        // excluded. In list mode the whole list is sent, including items already found. Both are
        // copied into a new ArrayList.
        if (flexboxData!!.isText) {
            val texts = ArrayList<String>()
            if (flexboxData!!.isDeque) {
                texts.addAll(flexboxData!!.correctTextsDeque!!.toList())
            } else {
                texts.addAll(flexboxData!!.correctTextsList!!)
            }
            view.setFiftyFiftyTexts(texts)
        } else {
            val images = ArrayList<Int>()
            if (flexboxData!!.isDeque) {
                images.addAll(flexboxData!!.correctImagesDeque!!.toList())
            } else {
                images.addAll(flexboxData!!.correctImagesList!!)
            }
            view.setFiftyFiftyImages(images)
        }
    }

    private fun isCorrect(text: String, image: Int, id: Int): Boolean {
        // Deque mode accepts only the current head. For images, an empty deque's null head makes
        // every tap wrong.
        return if (flexboxData!!.isDeque) {
            if (flexboxData!!.isText) {
                text == flexboxData!!.correctTextsDeque!!.peekFirst()
            } else {
                val integer = flexboxData!!.correctImagesDeque!!.peekFirst()
                integer != null && image == integer
            }
        } else {
            if (flexboxData!!.isText) {
                flexboxData!!.correctTextsList!!.contains(text)
            } else {
                flexboxData!!.correctImagesList!!.contains(image)
            }
        }
    }

    override fun getTotalRounds(): Int {
        // The round count comes from the view, not from the generator.
        return view.getTotalRounds()
    }

    override fun canUseHelpHints(): Boolean {
        // Hints need both the view's permission and the base class's rules.
        return if (view.canUseHelpHint()) {
            super.canUseHelpHints()
        } else false
    }

    override fun getMaxHintsPerRound(): Int {
        // At most one hint may be used per round.
        return 1
    }
}
