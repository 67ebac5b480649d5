package app.game.levels

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import flexbox.data.FlexboxData
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class SingleplayerLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val levelFactory: GridChoiceProvider
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {
    private var levelData: FlexboxData? = null

    private var answeredCount = 0

    override fun isFinished(): Boolean {
        // Finishing also needs the view's consent; without it the level stays unfinished whatever
        // the base check says.
        return if ((view() as HueMatchView).canFinish()) super.isFinished() else false
    }

    override fun onLevelChanged() {
        super.onLevelChanged()
        levelData = levelFactory.generate(levelNumber)
        // Reset per level; list mode counts correct taps against the new level's list.
        answeredCount = 0
    }

    override fun getLevelType(): Int {
        return 1
    }

    override fun reload() {
        super.reload()
        levelFactory.reset()
    }

    override fun getLevelCount(): Int {
        return (view() as HueMatchView).getLevelCount()
    }

    override fun showCurrentLevel() {
        (view() as HueMatchView).resetView()
        (view() as HueMatchView).showGrid(levelData!!.imagesList!!, levelData!!.columns, levelData!!.rows)
        (view() as BaseLevelFragment<*>).setTitle(levelData!!.title)
    }

    override fun updateUi() {
        super.updateUi()
        // Copied into a fresh list, since in deque mode onAnswer drains the deque as answers
        // arrive.
        val correctImages = ArrayList<Int>()
        correctImages.addAll(
            if (levelData!!.isDeque) {
                levelData!!.correctImagesDeque!!.toList()
            } else {
                levelData!!.correctImagesList!!
            }
        )
        (view() as HueMatchView).showOptions(correctImages)
    }

    private val timeoutMs: Long = 100

    fun onAnswer(drawable: Int, scoreCount: Int, text: String) {
        if (isActive()) {
            if (!ClickThrottle.isAllowed(timeoutMs)) return
            recordTap()
            registerInput()

            // Deque mode demands answers in order, matching only the head; list mode accepts any
            // listed drawable in any order.
            val isCorrect = if (levelData!!.isDeque) {
                drawable == levelData!!.correctImagesDeque!!.peekFirst()
            } else {
                drawable in levelData!!.correctImagesList!!
            }

            if (isCorrect) {
                // Only the first nonzero or non-empty feedback is shown: bonus, then tile
                // highlight, then message.
                if (scoreCount != 0) {
                    (view() as HueMatchView).showBonus(scoreCount)
                } else if (drawable != 0) {
                    (view() as HueMatchView).highlightTile(drawable)
                } else if (text.isNotEmpty()) {
                    (view() as HueMatchView).showMessage(text)
                }
                if (levelData!!.isDeque) {
                    levelData!!.correctImagesDeque!!.pollFirst()
                    if (levelData!!.correctImagesDeque!!.isEmpty()) {
                        showNextLevel()
                    }
                } else {
                    // Counts correct taps rather than distinct drawables; the level advances once
                    // the count reaches the list size, e.g. 2 taps for a 2-item list.
                    answeredCount++
                    if (levelData!!.correctImagesList!!.size <= answeredCount) {
                        showNextLevel()
                    }
                }
            } else {
                // Deque mode marks only the expected next drawable; list mode marks every correct
                // one.
                if (levelData!!.isDeque) {
                    (view() as HueMatchView).markWrong(levelData!!.correctImagesDeque!!.peekFirst())
                } else {
                    for (i in levelData!!.correctImagesList!!) {
                        (view() as HueMatchView).markWrong(i)
                    }
                }
                (view() as HueMatchView).showScore(scoreCount)
                updateProgress()
            }
        }
    }
}
