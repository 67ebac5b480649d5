/*
 * Builds and drives a grid of light-bulb cells for a multiplayer accuracy level. generateViews
 * creates rows*columns cells, and setValues sizes each bulb and tags its cell with a number. A
 * click parses that tag and sends it to the presenter together with the cell's view id. The
 * presenter then calls back setCorrect, setFailed or animateOutByNumber, which find cells by id or
 * by tag and tint or animate them. The presenter is built in injectDependencies, so the hosting
 * activity must already be attached when that runs.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.accuracy.MultiplayerAccuracyLevel39Presenter
import net.selvovex.presenters.game.multiplayer.level.accuracy.MultiplayerAccuracyLevel39PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.accuracy.MultiplayerAccuracyLevel39View
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MultiplayerAccuracyLevel35Fragment_39 : MultiplayerBaseColorCoordinationLevelFragment<MultiplayerAccuracyLevel39Presenter>(), MultiplayerAccuracyLevel39View {

    override fun injectDependencies() {
        // The host activity must be a MultiplayerLevelActivity with a non-null
        // multiplayerGameLogicApi and must also implement MultiplayerApiObserver; otherwise the
        // cast or the !! throws here.
        presenter = MultiplayerAccuracyLevel39PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                provideGenerator(),
                (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
                activity as MultiplayerApiObserver
        )
    }

    /**
     * rows and columns are ignored; only isFirst chooses between the two prompt strings.
     */
    override fun setAskTitle(isFirst: Boolean, rows: Int, columns: Int) {
        if (isFirst) {
            setAskTitle(RStringUtils.getString(R.string.accuracy39_ask_1))
        } else {
            setAskTitle(RStringUtils.getString(R.string.accuracy39_ask_2))
        }
    }


    /**
     * Matches on the tag string written in setValues, so every cell carrying that number zooms
     * out, not only the first one.
     */
    override fun animateOutByNumber(number: Int) {
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).tag == "$number") {
                val view = gridLayout.getChildAt(i)
                animateZoomOut(view)
            }
        }
    }


    /**
     * The value argument is always 0, and the generated view id is sent too, which makes
     * isViewMatched pick this exact cell. A tag that does not parse as an int throws, and the
     * click is dropped silently.
     */
    override fun onClick(v: View) {
        val tag = v.tag
        try {
            val tagNumber = Integer.parseInt("$tag")
            presenter.onItemClicked(tagNumber, 0, v.id)
        } catch (e: Throwable) {
        }

    }

    /**
     * Rebuilds the cells first, then reads choises by child index, so it needs at least
     * rows*columns entries; a shorter list throws an index error.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, rows: Int, columns: Int) {
        generateViews(rows, columns)
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i)
            view.setOnClickListener(this)
            val viewGroup = view as ViewGroup
            val layoutParams = viewGroup.getChildAt(0).layoutParams
            // The bulb's width shrinks by the given percentage
            (layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = 1F - (choises[i].second.toFloat() / 100f)
            view.requestLayout()
            view.invalidate()

            view.tag = "${choises[i].first}"
            // A number of 0 marks an empty slot; INVISIBLE keeps the cell's space so the other
            // cells do not shift.
            if (choises[i].first == 0) {
                viewGroup.visibility = View.INVISIBLE
            } else {
                viewGroup.visibility = View.VISIBLE
            }
        }
    }


    override fun generateViews(rows: Int, columns: Int) {
        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, margin)
        val items = rows * columns
        (0 until items).forEach { _ ->
            val mainLayout = ConstraintLayout(gridLayout.context)
            mainLayout.layoutParams = RUtils.createGridLayoutParams(margin)
            // A unique id lets isViewMatched tell apart cells that share the same number.
            mainLayout.id = View.generateViewId()
            mainLayout.isClickable = true

            // Width 0 with both left and right constraints to the parent is match-constraint,
            // which the percent width set in setValues depends on.
            val imageParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            imageParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            imageParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            imageParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            imageParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

            val imageView = SquareHeightImageView(gridLayout.context)
            imageView.setImageResource(R.drawable.light_bulb)
            mainLayout.addView(imageView, imageParams)

            imageView.background = rippleBorderLessDrawable
            gridLayout.addView(mainLayout)
        }
    }

    /**
     * A nonzero viewId wins, so only that cell matches; with viewId 0, every cell whose tag equals
     * number matches. value is not used.
     */
    override fun isViewMatched(view: View, number: Int, value: Int, viewId: Int): Boolean {
        if (viewId != 0) {
            return view.id == viewId
        } else if (view.tag == "$number") {
            return true
        } else {
            return false
        }
    }


    override fun setCorrect(number: Int, value: Int, viewId: Int) {
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)
            // Only visible cells turn green, so hidden zero slots are skipped; the tint is posted
            // to run later on the view's queue.
            if (isViewMatched(child, number, value, viewId) && child.visibility == View.VISIBLE) {
                child.post {
                    val imageView = (child as ViewGroup).getChildAt(0) as ImageView
                    imageView.setColorFilter(RColor.GREEN)
                }
            }
        }
    }

    override fun setFailed(number: Int, value: Int, viewId: Int) {
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)
            // Unlike setCorrect, there is no visibility check, so a matching hidden cell is tinted
            // red as well.
            if (isViewMatched(child, number, value, viewId)) {
                child.post {
                    val imageView = (child as ViewGroup).getChildAt(0) as ImageView
                    imageView.setColorFilter(RColor.RED)
                }
            }
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_image)
    }


    /**
     * Called from injectDependencies, so the generator exists before the presenter does.
     */
    fun provideGenerator(): BaseGridLayoutLevelGenerator = MultiplayerAccuracyLevel35GeneratorImpl()

    override fun getLayoutResId(): Int
        = R.layout.base_grid_layout_level_fragment

    override fun getLevelId(): Int
        = 35

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
