/*
 * Drives dexterity level 316, where each tap turns an arrow cell one step clockwise. A tap swaps
 * the cell's image for the next arrow, plays a short rotation, and reports the old and new
 * direction types together with the cell id to a DexterityLevel16PresenterImpl. setAskTitle and
 * getWinningType translate the presenter's direction codes into a prompt and a target type. Grid
 * creation and filling follow the same steps as DexterityLevel13Fragment_17.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.View
import android.view.animation.AnticipateInterpolator
import android.view.animation.RotateAnimation

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel16Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel16PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel16View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class DexterityLevel16Fragment : BaseGridLayoutLevelFragment<DexterityLevel16Presenter>(), DexterityLevel16View {

    private var lastViewClicked: View? = null

    override fun getLevelId(): Int
        = 316

    override fun isViewMatched(view: View, color: Int, image: Int, id: Int): Boolean {
        fun doesViewWithTagHasImage(view: View): Boolean {
            view as SquareImageView
            return view.backgroundImage == image || view.id == id
        }
        return doesViewWithTagHasImage(view)
    }

    override fun onClick(view: View?) {
        lastViewClicked = view
        view as SquareImageView
        val image = view.backgroundImage

        // The image is swapped before animating, so the turn from -90 degrees to 0 about the
        // cell's center starts with the new arrow lying where the old one pointed. The anticipate
        // interpolator first swings slightly backward, and the whole turn lasts 190 ms.
        val newImage = getNextimage(image)
        view.setImageResource(newImage)
        val animate = RotateAnimation(
                -90f,
                0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        animate.interpolator = AnticipateInterpolator()
        animate.duration = 190
        view.startAnimation(animate)

        // Both directions pass through getType, so a tap on a right arrow sends (1, 2, id): right
        // before the tap, down after it.
        presenter.onItemClicked(getType(image), getType(newImage), view.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)

        // Same filling rules as the other grid level: choises needs one entry per child, a null
        // second value throws at the !!, and 0 hides the cell while keeping its slot.
        for (index in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(index) as SquareImageView
            view.setOnClickListener(this)
            val background = choises[index].second
            view.setImageResource(background!!)
            if (choises[index].second == 0) {
                view.visibility = View.INVISIBLE
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        val miniPaddingDp = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, miniPaddingDp)
        for (index in 0 until (columns * rows)) {
            val view = SquareImageView(gridLayout.context)
            val params = RUtils.createGridLayoutParams(miniPaddingDp)
            view.layoutParams = params
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = rippleBorderLessDrawable
            gridLayout.addView(view)
        }
    }

    override fun injectDependencies() {
        presenter = DexterityLevel16PresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                baseColorGeneratorLevel = DexterityLevel16GeneratorImpl()
        )
    }

    /**
     * Codes 1 to 3 ask for up, right and down; any other code, including 0, asks for left.
     */
    override fun setAskTitle(animationRotation: Int) {
        when (animationRotation) {
            1 -> super.setAskTitle(R.string.d16_up)
            2 -> super.setAskTitle(R.string.d16_right)
            3 -> super.setAskTitle(R.string.d16_down)
            else -> super.setAskTitle(R.string.d16_left)
        }
    }

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_door)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Cycles clockwise through up, right, down and left; any image outside the first three, such
     * as the left arrow or 0, becomes up.
     */
    private fun getNextimage(image: Int) = when (image) {
        R.drawable.ic_arrow_up_yellow -> R.drawable.ic_arrow_right_yellow
        R.drawable.ic_arrow_right_yellow -> R.drawable.ic_arrow_down_yellow
        R.drawable.ic_arrow_down_yellow -> R.drawable.ic_arrow_left_yellow
        else -> R.drawable.ic_arrow_up_yellow
    }

    /**
     * Types 0 to 3 stand for up, right, down and left; every image that is not one of the first
     * three arrows also counts as 3.
     */
    private fun getType(image: Int): Int {
        return when (image) {
            R.drawable.ic_arrow_up_yellow -> 0
            R.drawable.ic_arrow_right_yellow -> 1
            R.drawable.ic_arrow_down_yellow -> 2
            else -> 3
        }
    }

    /**
     * Moves the prompt code down by one onto the getType scale, so code 2 asks for right and wins
     * on type 1. Codes outside 1 to 3 fall to 3, which matches the left prompt that setAskTitle
     * shows for them.
     */
    override fun getWinningType(choice: Int): Int {
        return when (choice) {
            1 -> 0
            2 -> 1
            3 -> 2
            else -> 3
        }
    }
}
