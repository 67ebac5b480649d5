/*
 * Runs level 321 on a layout with a box image inside a game area and hands the rules to a
 * ScheduledLevelFragment presenter. Tile spawning lives in TileSpawnTask, which is posted to the
 * UI queue with 0 once the view is created and with 1 when input is enabled. The timing values,
 * image list and time limit are plain JVM fields so that such code can read them. resetBoard stops
 * every child's animation and removes all children except the box.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import app.dexterity.TileSpawnTask
import android.view.View
import android.widget.RelativeLayout
import butterknife.BindView
import net.selvovex.smarter.business.touchlisteners.MoveXViewTouchListener
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.level.DexterityView
import app.game.level.ScheduledLevelFragment
import app.game.ui.ActionRunnable
import app.ui.util.StringResources

class DexterityLevel21Fragment : BaseLevelFragment<ScheduledLevelFragment>(), DexterityView {

    @BindView(R.id.box) lateinit var box: RImageView
    @BindView(R.id.gameLayout) lateinit var gameLayout: RelativeLayout

    @JvmField
    var timeoutMs = 2000L
    @JvmField
    var intervalMs = 2000L
    @JvmField
    val stepDelayMs = 1200L
    val levelTimeLimit = 45
    @JvmField
    val imageResIds = intArrayOf(
        R.drawable.h1,
        R.drawable.h2,
        R.drawable.h3,
        R.drawable.h11
    )

    override fun getLayoutResId() = R.layout.fragment_level_21_dexterity

    /**
     * Property initializers run top to bottom, so this reads 45 only because levelTimeLimit is
     * declared above it. Placed before that line, it would read 0.
     */
    @JvmField
    val timeLimit = levelTimeLimit

    override fun getLevelId() = 321

    override fun getLevelTitle(): String
        = StringResources.getString(R.string.lvl_title_dex_21)

    override fun prepareBoard() {
        animateAskTitle(StringResources.getString(R.string.lvl_help_dex_21))
    }

    override fun enableInput() {
        // If inflatedView is null, nothing is posted and no spawn task starts.
        inflatedView?.post(TileSpawnTask(this, 1))
    }

    // The box is a square a sixth of the game area's width
    fun resizeBox() {
        // gameLayout.width is 0 until layout has run, which would give a 0 by 0 box, so call this
        // only after layout, for example from a posted task. A 1080 px wide area gives a 180 by
        // 180 box.
        val layoutParams = box.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = gameLayout.width / 6
        layoutParams.height = layoutParams.width

        box.layoutParams = layoutParams
        box.requestFocus()
        box.visibility = View.VISIBLE
        box.setImageResource(R.drawable.h10)
    }

    override fun injectDependencies() {
        val levelsUsecaseFactory = this.levelsUsecaseFactory
        val localUserProfileFactory = this.localUserProfileFactory
        val mediaRepository = this.mediaRepository
        val cloudUserProfileFactory = this.cloudUserProfileFactory
        val leaderboardFactory = this.leaderboardFactory
        val executionContext = this.executionContext
        val interstitialAdRepository = this.interstitialAdRepository
        val analyticsRepository = this.analyticsRepository
        // The arguments are positional, so they must follow the presenter constructor's order, not
        // the order of the locals above.
        presenter = ScheduledLevelFragment(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }

    override fun onCreatedViewSuccessfully(fullyVisible:Boolean) {
        super.onCreatedViewSuccessfully(fullyVisible)
        // Posting defers the task to the UI queue instead of running it in the middle of view
        // creation.
        box.post(TileSpawnTask(this, 0))
        box.setOnTouchListener(MoveXViewTouchListener())
    }

    // The tiles to catch are the level's rounds (ScheduledLevelFragment.roundsCount).
    override val levelCount: Int
        get() = timeLimit

    override fun resetBoard() = clearNumberViews()

    fun clearNumberViews() {

        for (i in 0 until gameLayout.childCount) {
            gameLayout.getChildAt(i).animate().withEndAction(ActionRunnable(11)).cancel()
        }

        // Removes every child except the box
        if (gameLayout.childCount > 1) {
            // Children are collected into a list first, because removing views while walking
            // indices would shift the indices and skip views.
            val views = (0 until gameLayout.childCount).map { gameLayout.getChildAt(it) }
                    .filter { it != box }
            views.forEach { gameLayout.removeView(it) }
        }
        clearAnimations()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
