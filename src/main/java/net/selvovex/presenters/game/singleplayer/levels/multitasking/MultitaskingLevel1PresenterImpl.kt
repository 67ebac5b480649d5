/*
 * Runs a four-row level. generateGame shuffles the generator's groups, each an image-id list with
 * a text, and picks a random starting group index for each row. updateViewGeneratedGame labels
 * rows 1 to 4 with the group texts in that shuffled order and starts one staggered animation per
 * row. Tapping a row cycles that row's group index and shows a random image from the newly
 * selected group. When a row's animation ends, the reported position must be in that row's group.
 * If it is, the round counter advances and the row restarts with a shorter duration. If not, the
 * game fails. Reaching 15 rounds wins.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MultitaskingLevel1PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                      localUserProfileFactory: LocalUserProfileFactory,
                                      mediaRepository: MediaRepository,
                                      cloudUserProfileFactory: CloudUserProfileFactory,
                                      leaderboardFactory: LeaderboardFactory,
                                      executionContext: ExecutionContext,
                                      interstitialAdRepository: InterstitialAdRepository,
                                      analyticsRepository: AnalyticsRepository,
                                      private val multitaskingLevel1Generator: MultitaskingLevel1Generator
) : BaseLevelPresenterImpl<MultitaskingLevel1View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MultitaskingLevel1Presenter {

    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    /**
     * Shuffled groups for the current game. Index row - 1 is the group whose text labels that row.
     */
    private var generated: List<RPairDouble<List<Int>, String>>? = null

    /**
     * Each rowNImageIndex is an index into imagesList, naming the group whose image row N
     * currently shows.
     */
    private var row1ImageIndex: Int = 0

    private var row2ImageIndex: Int = 0

    private var row3ImageIndex: Int = 0

    private var row4ImageIndex: Int = 0

    /**
     * Counts the row animations started this game. It limits restarts in onAnimationEnded.
     */
    private var totalAnimationsStarted: Int = 0

    private val mapRowText: HashMap<Int, String> = HashMap()

    private val imagesList: ArrayList<List<Int>> = ArrayList()

    /**
     * Start offset for the very first animation. Later rounds use 500 instead.
     */
    private var initialDelay: Long = 3000

    override fun getTotalRounds(): Int {
        return 15
    }

    override fun onAnimationEnded(row: Int, position: Int) {
        if (isGameOver()) return
        // Relies on updateViewGeneratedGame giving row n the text of generated[n-1], so the check
        // matches the label the player sees.
        if (generated!![row - 1].first.contains(position)) {
            setRound(getRound() + 1)
            updateRoundText()
            // The count starts at 4 and rises only while it is below 14, so at most 10 restarts
            // happen and 14 animations run in total.
            if (totalAnimationsStarted + 1 < getTotalRounds()) {
                totalAnimationsStarted += 1
                // Passed as the duration, with a start delay of 0. Integer division makes the
                // extra shrink as rounds rise. For example, a draw of 5000 at round 3 gives 5000 +
                // 4000 = 9000, while at round 12 it gives 5000 + 1000 = 6000.
                val delay = (randInt(4000, 7000) + 12000 / getRound()).toLong()
                view.startAnimation(row, multitaskingLevel1Generator.getDefaultImage(), 0, delay)
            } else {
                // A row that will not restart is set to image 0.
                view.setImage(row, 0)
            }
            // After each success the row jumps to a fresh random group, so the player must select
            // the right group again.
            resetRow(row)
            checkForWinning()
        } else {
            view.animateWrong(row)
            onGameFailed()
        }
    }

    private fun checkForWinning() {
        // Checked after every correct end. Using >= means the win also fires if the counter has
        // passed the total.
        if (getRound() >= getTotalRounds()) {
            view.clearCurrentAnimations()
            onGameCorrect()
        }
    }

    private fun resetRow(row: Int) {
        when (row) {
            // Picks the row's new group from the whole shuffled imagesList. The row's previous
            // choice has no influence.
            1 -> row1ImageIndex = randInt(0, imagesList.size - 1)
            2 -> row2ImageIndex = randInt(0, imagesList.size - 1)
            3 -> row3ImageIndex = randInt(0, imagesList.size - 1)
            else -> row4ImageIndex = randInt(0, imagesList.size - 1)
        }
    }

    private fun updateImage(row: Int, index: Int) {
        // Shows a random image from the selected group, so a row's image varies even when it stays
        // on the same group.
        view.setImage(row, imagesList[index][randInt(imagesList[index].size - 1)])
    }

    override fun onImageClicked(row: Int) {
        // Taps before the game starts or after it ends are ignored entirely, including the sound
        // and vibration.
        if (isGameOver() || !isGameStarted()) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        when (row) {
            1 -> {
                row1ImageIndex++
                if (row1ImageIndex >= imagesList.size) row1ImageIndex = 0
                updateImage(row, row1ImageIndex)
            }
            2 -> {
                row2ImageIndex++
                if (row2ImageIndex >= imagesList.size) row2ImageIndex = 0
                updateImage(row, row2ImageIndex)
            }
            3 -> {
                row3ImageIndex++
                if (row3ImageIndex >= imagesList.size) row3ImageIndex = 0
                updateImage(row, row3ImageIndex)
            }
            else -> {
                row4ImageIndex++
                if (row4ImageIndex >= imagesList.size) row4ImageIndex = 0
                updateImage(row, row4ImageIndex)
            }
        }
    }

    override fun generateGame() {
        imagesList.clear()
        mapRowText.clear()
        // Shuffling randomizes which group labels which row.
        generated = multitaskingLevel1Generator.generate(getRound()).shuffled()
        generated!!.forEach { rPairDouble ->
            imagesList.add(rPairDouble.first)
            rPairDouble.first.forEach {
                // Maps each image id to its group's text. If an id appears in two groups, the
                // later group's text wins.
                mapRowText[it] = rPairDouble.second
            }
        }
        // Shuffled separately from generated, so the order in which taps cycle through groups does
        // not follow the row order.
        imagesList.shuffle()

        // Rows start on independent random groups, so two rows may start on the same group.
        row1ImageIndex = randInt(0, imagesList.size - 1)
        row2ImageIndex = randInt(0, imagesList.size - 1)
        row3ImageIndex = randInt(0, imagesList.size - 1)
        row4ImageIndex = randInt(0, imagesList.size - 1)
    }

    override fun updateViewGeneratedGame() {

        view.setAskTitle()
        var row = 1
        generated!!.forEach { rPairDouble ->
            view.setText(row++, rPairDouble.second)
        }

        // Start offsets are staggered per row from this base. For example, with initial 500 and a
        // draw of 1500, row 2 starts at 1500 + 1000 + 500 = 3000. The first round instead pauses
        // the timer 5 seconds and uses initialDelay.
        var initial: Long = 500
        if (currentRound == 1) {
            view.pauseTimerForSeconds(5)
            initial = initialDelay
        }
        //First animation
        view.startAnimation(1, multitaskingLevel1Generator.getDefaultImage(), initial, randInt(1000, 4000) + 8000L)
        //Second animation
        view.startAnimation(2, multitaskingLevel1Generator.getDefaultImage(), randInt(1000, 2000) + 1000 + initial, randInt(1000, 4000) + 9000L)
        //Third animation
        view.startAnimation(3, multitaskingLevel1Generator.getDefaultImage(), randInt(1000, 3000) + 2000 + initial, randInt(1000, 4000) + 9000L)
        //Fourth animation
        view.startAnimation(4, multitaskingLevel1Generator.getDefaultImage(), randInt(1000, 3000) + 3000 + initial, randInt(1000, 4000) + 7000L)
        // Counts the four animations just started, so onAnimationEnded allows 10 more.
        totalAnimationsStarted = 4
    }
}
