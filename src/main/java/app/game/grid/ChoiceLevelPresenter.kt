/*
 * Runs a tap-the-matching-tiles round on a square grid. Each level change reads a tap limit and a
 * target value from the first level item, then shuffles the items. A tap on a tile whose value
 * equals the target is counted, and that tile is disabled and zoomed out; any other tap shakes
 * cards and costs a life. The level completes once the counted taps reach the limit. The view is
 * cast to RangeLevelView, SquareGridLevelFragment and BaseGridLayoutLevelFragment, so the attached
 * view must be all three or the casts throw.
 */
package app.game.grid

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import app.level.ui.SquareGridLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.game.levels.AnyGridLayoutLevelFragment as BaseGridLayoutLevelFragment
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory

class ChoiceLevelPresenter(
        levelsAndSliderUsecaseFactory: LevelsUseCaseFactory,
        userProfileDataSource: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        firebaseFirestoreFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        schedulerProvider: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        levelDataSource: LevelDataSource
) : GridLevelPresenter(levelsAndSliderUsecaseFactory,
        userProfileDataSource,
        mediaRepository,
        firebaseFirestoreFactory,
        leaderboardFactory,
        schedulerProvider,
        interstitialAdRepository,
        analyticsRepository,
        levelDataSource
) {

    /**
     * Matching taps needed to finish the level, taken from the first item's first value on each
     * level change.
     */
    private var tapLimit: Int = 0
    /**
     * The tile value that counts as a correct tap; the reveal in onChoicesShown uses it too.
     */
    private var targetValue: Int = 0
    private var tapCount: Int = 0

    /** Set by SquareGridLevelFragment, whose tiles are images; nothing here reads it. */
    var useImageChoices = false

    /** Whether a round asks for the other tiles; the instruction is shown for it. */
    fun isInverted(): Boolean = false

    /** TutorialFragment2's name for the rounds read first (the base's mode). */
    fun setGroupSize(size: Int) {
        // Only writes the base's mode; nothing in this class reads it back.
        mode = size
    }

    /**
     * Five levels in one section with five difficulties are the sizes this game reports to the
     * base presenter.
     */
    override fun getLevelCount(): Int = 5

    override fun getSectionCount(): Int = 1

    override fun getDifficultyCount(): Int = 5

    override fun onLevelChanged() {
        super.onLevelChanged()
        // Both reads must come before the shuffle below, which moves the first item. For example,
        // a first item of (3, 7) means three taps on tiles valued 7 win. The casts throw if either
        // value is not an Int.
        tapLimit = levelItems[0].first as Int
        targetValue = levelItems[0].second as Int
        // Cleared so taps from the previous level do not count toward this one.
        tapCount = 0

        levelItems.shuffle()
    }

    override fun onTileTapped(position: Int, value: Int, viewId: Int) {
        // Drops taps before the base marks the level ready, and any tap the shared ClickThrottle
        // refuses for the interval 100.
        if (!isLevelReady) return
        if (!ClickThrottle.isClickAllowed(100)) return

        // Both calls run on every accepted tap, right or wrong, before the value is compared.
        startGamePlay()
        recordCorrectInput()
        //handle results
        if (value == targetValue) {
            tapCount++
            val gridFragment = view as RangeLevelView as SquareGridLevelFragment
            // Scans every grid child for the tapped view's id. The match loses its click listener
            // so it cannot be counted twice, then zooms out with the duration argument 230.
            val count = gridFragment.gridLayout.childCount
            for (i in 0 until count) {
                if (gridFragment.gridLayout.getChildAt(i).id == viewId) {
                    gridFragment.gridLayout.getChildAt(i).setOnClickListener(null)
                    gridFragment.animateZoomOut(gridFragment.gridLayout.getChildAt(i), 230)
                }
            }

            // Uses >= so a count past the limit still completes the level. With a limit of 0, the
            // first correct tap completes it.
            if (tapCount >= tapLimit) {
                levelCompleted()
            }

        } else {
            //when you tap an incorrect item you take away a life
            (view as RangeLevelView as BaseGridLayoutLevelFragment).shakeMatchingCards(0, targetValue, 0)
            (view as BaseGridLayoutLevelFragment).shakeCards(0, 0, viewId)

            //subtract a life
            subtractLife()
        }
    }

    /**
     * Always passes true to showInstruction, because isInverted here always returns false.
     */
    override fun showGrid() {
        super.showGrid()
        (view as RangeLevelView).showInstruction(!isInverted())
    }

    /**
     * Reveals the cards valued targetValue after the base shows the choices, so onLevelChanged
     * must already have set it.
     */
    override fun onChoicesShown() {
        super.onChoicesShown()
        (view as RangeLevelView as BaseGridLayoutLevelFragment)
                .revealCards(0, targetValue, 0, true)
    }
}
