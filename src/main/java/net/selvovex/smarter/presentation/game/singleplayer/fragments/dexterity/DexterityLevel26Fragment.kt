/*
 * Runs level 326 on the same layout as level 21, with a box image in a game area and a
 * ScheduledLevelFragment presenter holding the rules. Board work happens in LayoutPostAction26
 * tasks posted to the UI queue, with 1 once the view is created and 0 when input is enabled.
 * Delays, a round counter, five images and a time limit of 15 are exposed as plain JVM fields.
 * isAlternate switches the title between two strings. cancelBoxAnimations only stops the
 * children's animations, while clearNumberViews also removes every child except the box.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import app.dexterity.LayoutPostAction26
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

class DexterityLevel26Fragment : BaseLevelFragment<ScheduledLevelFragment>(), DexterityView {

    @BindView(R.id.box) lateinit var box: RImageView
    @BindView(R.id.gameLayout) lateinit var gameLayout: RelativeLayout

    var isAlternate = false
    @JvmField
    var roundCount = 0
    @JvmField
    var hideDelay = 2000L
    @JvmField
    val showDelay = 2000L
    @JvmField
    val stepDelayMs = 950L
    val levelTimeLimit = 15
    @JvmField
    val imageResIds = intArrayOf(
        R.drawable.h15,
        R.drawable.h16,
        R.drawable.h18,
        R.drawable.h17,
        R.drawable.h23
    )
    /**
     * This is the same drawable as the last entry of imageResIds.
     */
    @JvmField
    val lastImageResId = R.drawable.h23

    /**
     * Reuses level 21's layout, which provides the box and gameLayout ids bound above.
     */
    override fun getLayoutResId() = R.layout.fragment_level_21_dexterity

    /**
     * Initializers run in declaration order, so this is 15 only because levelTimeLimit sits above
     * it. Placed before that line, it would read 0.
     */
    @JvmField
    val timeLimit = levelTimeLimit

    override fun getLevelId() = 326

    /**
     * isAlternate starts false and is read on each call, so the title follows its current value.
     */
    override fun getLevelTitle(): String
        = if (isAlternate)
            StringResources.getString(R.string.lvl_title_dex_26_alt)
        else
            StringResources.getString(R.string.lvl_title_dex_26)

    override fun prepareBoard() {

        animateAskTitle(StringResources.getString(R.string.lvl_help_dex_26))
    }

    override fun enableInput() {
        inflatedView?.post(LayoutPostAction26(this, 0))
    }

    /**
     * Removing the listener first keeps cancel from reaching any listener's cancel or end
     * callbacks. The box is a child too, so its animation stops as well.
     */
    fun cancelBoxAnimations() {
        (0 until gameLayout.childCount).forEach { gameLayout.getChildAt(it).animate().setListener(null).withEndAction(ActionRunnable(12)).cancel() }
    }

    // The box is a square a sixth of the game area's width
    fun resizeBox() {
        val layoutParams = box.layoutParams as RelativeLayout.LayoutParams
        // Needs gameLayout laid out, since its width is 0 before layout; a 720 px wide area gives
        // a 120 px square.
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
        // Constructor arguments are positional, so keep this order.
        presenter = ScheduledLevelFragment(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }

    override fun onCreatedViewSuccessfully(fullyVisible:Boolean) {
        super.onCreatedViewSuccessfully(fullyVisible)
        box.post(LayoutPostAction26(this, 1))
        box.setOnTouchListener(MoveXViewTouchListener())
    }

    // The tiles to catch are the level's rounds (ScheduledLevelFragment.roundsCount).
    override val levelCount: Int
        get() = timeLimit

    override fun resetBoard() = clearNumberViews()

    fun clearNumberViews() {

        for (i in 0 until gameLayout.childCount) {
            // Unlike cancelBoxAnimations, this leaves listeners attached, so any listener still
            // set is told of the cancel.
            gameLayout.getChildAt(i).animate().withEndAction(ActionRunnable(12)).cancel()
        }

        // Removes every child except the box
        if (gameLayout.childCount > 1) {
            // Collected into a list first so that removals don't shift the indices being read.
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
