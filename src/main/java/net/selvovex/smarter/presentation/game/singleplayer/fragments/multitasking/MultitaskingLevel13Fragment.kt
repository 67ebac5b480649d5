/*
 * Shows a square grid of red and blue arrows that the player turns by tapping. Each tap swaps the
 * cell's image for the next one clockwise in the same colour, plays a short rotation and reports
 * the old image, the new image and the cell id to the presenter. generateViews builds the grid,
 * and setValues fills it from the generator's pairs, whose second value is the drawable id. The
 * ask title and isWinningImage use the same group numbers: group 1 asks for red up and blue down
 * and accepts exactly those two images, and any group above 3 falls to the blue right, red left
 * rule in both.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.RotateAnimation
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel13Presenter
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel13PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel13View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class MultitaskingLevel13Fragment : BaseGridLayoutLevelFragment<MultitaskingLevel13Presenter>(), MultitaskingLevel13View {

    private var lastViewClicked: View? = null




    override fun isViewMatched(view: View, position: Int, value: Int,
                               viewId: Int): Boolean {
        // A cell matches if it shows the given drawable or has the given view id, so either value
        // alone is enough.
        return (view as SquareImageView).backgroundImage == value || view.getId() == viewId
    }

    override fun onClick(view: View?) {
        lastViewClicked = view

        val squareView = view as SquareImageView
        val currentImage = squareView.backgroundImage
        val nextImage = getNextimage(currentImage)

        squareView.setImageResource(nextImage)

        // Starting at -90 degrees and easing to 0 around the cell centre makes the already swapped
        // image appear to turn a quarter clockwise into place over 190 ms.
        val mRotateAnimation = RotateAnimation(-90f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        mRotateAnimation.interpolator = AnticipateInterpolator()
        mRotateAnimation.duration = 190

        squareView.startAnimation(mRotateAnimation)

        // currentImage was read before setImageResource, so the presenter gets the image from
        // before the tap.
        presenter.onItemClicked(currentImage, nextImage, view.getId())
    }





    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)
        // Expects choises to have at least as many entries as the grid has children. A drawable id
        // of 0 hides the cell while keeping its place in the grid.
        for(position in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(position) as SquareImageView
            child.setOnClickListener(this)
            child.setImageResource(choises[position].second)
            if(choises[position].second == 0) {
                child.visibility = View.INVISIBLE
            } else {
                child.visibility = View.VISIBLE
            }
        }
    }





    override fun generateViews(columns: Int, rows: Int) {

        // The same 10 dp padding is used for the grid setup and for each cell's layout params.
        val cellPadding = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, cellPadding)


        for(position in 0 until (columns * rows)) {
            val squareImage = SquareImageView(gridLayout.context)

            squareImage.layoutParams = RUtils.createGridLayoutParams(cellPadding)
            // Generated ids give each cell a distinct id for isViewMatched and for the presenter's
            // click reports.
            squareImage.id = View.generateViewId()
            squareImage.isClickable = true
            squareImage.background = rippleBorderLessDrawable

            gridLayout.addView(squareImage)
        }

    }


    override fun injectDependencies() {
        presenter = MultitaskingLevel13PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                MultitaskingLevel13GeneratorImpl())
    }

    override fun setAskTitle(groupNumber: Int) {
        when(groupNumber) {
            1 -> super.setAskTitle(R.string.m_arrows_red_up_blue_down)
            2 -> super.setAskTitle(R.string.m_arrows_blue_up_red_down)
            3 -> super.setAskTitle(R.string.m_arrows_red_right_blue_left)
            else -> super.setAskTitle(R.string.m_arrows_blue_right_red_left)
        }

    }

    private fun getNextimage(value: Int): Int {

        // Any drawable outside the eight arrows maps to the blue right arrow. Example: red left
        // returns red up, which closes the red cycle.
        var nextImage = R.drawable.ic_arrow_right_blue
        when(value) {
            R.drawable.ic_arrow_up_red -> return R.drawable.ic_arrow_right_red
            R.drawable.ic_arrow_right_red -> return R.drawable.ic_arrow_down_red
            R.drawable.ic_arrow_down_red -> return R.drawable.ic_arrow_left_red
            R.drawable.ic_arrow_left_red -> return R.drawable.ic_arrow_up_red

            R.drawable.ic_arrow_up_blue -> return R.drawable.ic_arrow_right_blue
            R.drawable.ic_arrow_right_blue -> return R.drawable.ic_arrow_down_blue
            R.drawable.ic_arrow_down_blue -> return R.drawable.ic_arrow_left_blue
            R.drawable.ic_arrow_left_blue -> return R.drawable.ic_arrow_up_blue

        }
        return nextImage
    }

    override fun getLevelId() = 213

    override fun isWinningImage(groupId: Int, image: Int): Boolean {

        when(groupId) {
            1 -> {
                return  image == R.drawable.ic_arrow_up_red ||
                        image == R.drawable.ic_arrow_down_blue
            }
            2 -> {
                return  image == R.drawable.ic_arrow_up_blue ||
                        image == R.drawable.ic_arrow_down_red
            }
            3 -> {
                return  image == R.drawable.ic_arrow_right_red ||
                        image == R.drawable.ic_arrow_left_blue
            }
            else -> {
                return  image == R.drawable.ic_arrow_right_blue ||
                        image == R.drawable.ic_arrow_left_red
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
