/*
 * Runs a multiplayer flexbox round. generateGame gets a FlexboxData for the current round from the
 * generator, updateViewGeneratedGame sends its text or image grid and its title to the view, and
 * onItemClicked checks each tap against that data. In deque mode correct items must be tapped in
 * order and are removed from the front one by one; in list mode any correct item counts and a
 * counter tracks the hits. A wrong tap shows the correct items, marks the tapped id and fails the
 * game. generateGame must run before the other methods, because they all dereference flexboxData
 * with !!.
 */
package net.selvovex.presenters.game.multiplayer.base

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.attentiontodetail.FlexboxData
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelGenerator

class MultiplayerBaseFlexboxLayoutLevelPresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val baseFlexboxLayoutLevelGenerator: BaseFlexboxLayoutLevelGenerator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseLevelPresenterImpl<MultiplayerBaseFlexboxLayoutLevelView>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver), MultiplayerBaseFlexboxLayoutLevelPresenter {

    /**
     * Hits so far in list mode, reset in generateGame. The list itself is never shortened, so this
     * count alone decides when the round is won.
     */
    private var correctCountFound = 0
    private var flexboxData: FlexboxData? = null
    /**
     * Passed to RClickUtils.allowClick on every tap; the tap is handled only when that call
     * returns true.
     */
    private var millisToWaitToClick = 100L

    /**
     * Calls the base class first, then allows a hint again and clears the hit count, so nothing
     * from the previous round carries over.
     */
    override fun generateGame() {
        super.generateGame()
        canUseHint = true
        flexboxData = baseFlexboxLayoutLevelGenerator.generate(round)
        correctCountFound = 0
    }

    override fun updateViewGeneratedGame() {

        view.resetViewsToInitial()

        // isText chooses which list is read; the other list may be null, and !! would throw on it.
        if (flexboxData!!.isText) {
            view.setTextValues(flexboxData!!.textsList!!, flexboxData!!.columns, flexboxData!!.rows)
        } else {
            view.setImageValues(flexboxData!!.imagesList!!, flexboxData!!.columns, flexboxData!!.rows)
        }

        view.setAskTitle(flexboxData!!.title)
    }

    override fun onItemClicked(text: String, image: Int, id: Int) {
        // Both gates must pass; a tap that fails either gets no sound, no vibration and no
        // scoring.
        if (isAllowGameClick() && RClickUtils.allowClick(millisToWaitToClick)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (isCorrect(text, image, id)) {
                onItemClickedCorrect(text, image, id)
                // Example: deque [A, B, C]. Tapping A matches the front and is polled, leaving [B,
                // C]; tapping B then C empties the deque, which calls onGameCorrect. Tapping C
                // while B is still at the front fails in isCorrect.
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
                    // Example: three correct items. The first two hits leave 3 > count and return
                    // early; the third makes the count 3, the check fails, and control reaches
                    // onGameCorrect.
                    correctCountFound++
                    if (flexboxData!!.isText) {
                        if (flexboxData!!.correctTextsList!!.size > correctCountFound) {
                            return
                        }
                    } else {
                        if (flexboxData!!.correctImagesList!!.size > correctCountFound) {
                            return
                        }
                    }
                    onGameCorrect()
                }
            } else {
                // In deque mode only the front item, the one that was due, is shown as correct; in
                // list mode every correct item is shown, including ones already found.
                if (flexboxData!!.isDeque) {
                    if (flexboxData!!.isText) {
                        view.setCorrectText(flexboxData!!.correctTextsDeque!!.peekFirst() as String)
                    } else {
                        view.setCorrectImage(flexboxData!!.correctImagesDeque!!.peekFirst() as Int)
                    }
                } else {
                    if (flexboxData!!.isText) {
                        for (text in flexboxData!!.correctTextsList!!) {
                            view.setCorrectText(text)
                        }
                    } else {
                        for (image in flexboxData!!.correctImagesList!!) {
                            view.setCorrectImage(image)
                        }
                    }
                }
                // The correct items are revealed first, then the tapped cell is marked, and only
                // then does the game fail.
                view.setFailed(id)
                onGameFailed()
            }
        }
    }

    /**
     * Chooses one zoom-out by the first usable key: a non-zero id, then a non-zero image, then a
     * non-empty text. If all three are empty, nothing animates; with id 0 and a non-zero image,
     * animateZoomOutByImage runs.
     */
    fun onItemClickedCorrect(text: String, image: Int, id: Int) {
        if (id != 0) {
            view.animateZoomOutById(id)
        } else if (image != 0) {
            view.animateZoomOutByImage(image)
        } else if (!text.isEmpty()) {
            view.animateZoomOutByText(text)
        }
    }

    /**
     * After the base restart or reload handling, the generator is reset as well, so the next
     * generateGame works from a freshly reset generator.
     */
    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        baseFlexboxLayoutLevelGenerator.reset()
    }

    /**
     * Collects the correct items still to be found and hands them to the view's fifty-fifty
     * display. In deque mode, items already tapped were polled away, so only the remaining ones
     * are sent; in list mode the whole correct list is sent, found items included.
     */
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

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

    // Deque levels must be tapped in order; list levels accept any remaining correct item
    private fun isCorrect(text: String, image: Int, id: Int): Boolean {
        val correct: Boolean
        if (flexboxData!!.isDeque) {
            if (flexboxData!!.isText) {
                correct = text == flexboxData!!.correctTextsDeque!!.peekFirst()
            } else {
                correct = flexboxData!!.correctImagesDeque!!.peekFirst() == image
            }
        } else {
            if (flexboxData!!.isText) {
                correct = flexboxData!!.correctTextsList!!.contains(text)
            } else {
                correct = flexboxData!!.correctImagesList!!.contains(image)
            }
        }
        return correct
    }

    /**
     * The round count comes from the view, not from the presenter or the generated data.
     */
    override fun getTotalRounds(): Int {
        return view.getTotalRounds()
    }

    /**
     * The view decides whether a help hint is available.
     */
    override fun canUseHelpHints(): Boolean {
        return view.canUseHelpHint()
    }

    /**
     * Only one hint is allowed per round; generateGame sets canUseHint back to true for the next
     * round.
     */
    override fun getMaxHintsPerRound(): Int {
        return 1
    }
}
