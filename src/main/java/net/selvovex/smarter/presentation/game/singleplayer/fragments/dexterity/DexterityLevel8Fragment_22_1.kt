/*
 * Runs a dexterity level that shows a single box, sized from its game layout, which the player can
 * move with a MoveXViewTouchListener. Once the view is created, the box gets a PostRunnable on its
 * own message queue and then its touch listener, and enableInput posts another PostRunnable on the
 * inflated view. resizeBox makes the box a square one sixth of the layout's width and shows it.
 * resetBoard cancels running animations and strips every added child so that the box alone is
 * left. levelCount reports the fixed target count of 25.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import app.game.ui.ActionRunnable
import android.view.View
import android.widget.RelativeLayout
import butterknife.BindView
import app.dexterity.PostRunnable
import app.game.level.DexterityView
import app.game.level.ScheduledLevelFragment
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.business.touchlisteners.MoveXViewTouchListener
import app.ui.util.StringResources

class DexterityLevel8Fragment_22_1 : BaseLevelFragment<ScheduledLevelFragment>(), DexterityView {

    @BindView(R.id.box)
    lateinit var box: RImageView

    @BindView(R.id.gameLayout)
    lateinit var gameLayout: RelativeLayout

    override fun getLayoutResId(): Int
        = R.layout.fragment_dexterity_level7

    @JvmField
    var timeoutMs = 2000L
    @JvmField
    var showDelay = 2000L
    @JvmField
    val stepDelayMs = 1500L
    private val targetCount = 25
    // The number of tiles to catch is the level's round count (ScheduledLevelFragment.roundsCount).
    override val levelCount: Int
        get() = getTargetCount()

    @JvmField
    val imageResIds = intArrayOf(R.drawable.selector_dexterity7_up, R.drawable.selector_dexterity7_down, R.drawable.selector_dexterity7_left, R.drawable.selector_dexterity7_right)

    override fun injectDependencies() {
        // The presenter is built from dependencies the base class holds, in the order
        // ScheduledLevelFragment's constructor takes them.
        presenter = ScheduledLevelFragment(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }

    override fun onCreatedViewSuccessfully(isSuccess: Boolean) {
        super.onCreatedViewSuccessfully(isSuccess)
        // View.post queues the runnable to run later on the UI thread instead of inside this
        // callback.
        box.post(PostRunnable(this, 0))
        box.setOnTouchListener(MoveXViewTouchListener())
    }

    override fun enableInput() {
        // When inflatedView is null, nothing is posted.
        inflatedView?.post(PostRunnable(this, 1))
    }

    override fun getLevelId(): Int {
        return 308
    }

    fun getTargetCount(): Int {
        return targetCount
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.desc_dexterity8)
    }

    fun resizeBox() {
        val layoutParams = (box.layoutParams as RelativeLayout.LayoutParams)

        // Integer division: a 720-pixel-wide layout gives a 120 by 120 box, while a layout not yet
        // measured has width 0 and gives a 0 by 0 box.
        val size = gameLayout.width / 6

        layoutParams.width = size
        layoutParams.height = size
        // Assigning the params back through setLayoutParams makes the box request a new layout, so
        // the new size takes effect.
        box.layoutParams = layoutParams

        box.requestFocus()
        box.visibility = View.VISIBLE
        box.setImageResource(R.drawable.selector_dexterity7_center)
    }

    override fun prepareBoard() {
        // The board prompt is the general dexterity string, while getLevelTitle returns the
        // level's own description.
        animateAskTitle(StringResources.getString(R.string.desc_dexterity))
    }

    override fun resetBoard() {
        (0 until gameLayout.childCount).forEach {
            // The box is one of the children here, so its running animation is cancelled too.
            gameLayout.getChildAt(it).animate().withEndAction(ActionRunnable(14)).cancel()
        }
        // removes every child of the game layout except the box
        if (gameLayout.childCount > 1) {
            // Views are gathered first and removed afterwards, because removing inside the index
            // loop would shift later children down and skip some of them.
            val viewsToRemove = arrayListOf<View>()
            (0 until gameLayout.childCount).forEach {
                val view = gameLayout.getChildAt(it)
                if (view != box) {
                    viewsToRemove.add(view)
                }
            }
            viewsToRemove.forEach { gameLayout.removeView(it) }
        }
        clearAnimations()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
