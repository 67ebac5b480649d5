/*
 * Shows a single-player accuracy level as a grid of light bulbs. Each bulb is shrunk by a
 * percentage and tagged with a number, and a cell with number 0 is hidden. A tap sends the parsed
 * tag and the cell id to the presenter, which answers through setCorrect, setFailed or
 * animateOutByNumber. Those callbacks locate cells through isViewMatched, by id first and by tag
 * otherwise. The class and provideGenerator are open, so a subclass can supply a different level
 * generator while keeping this grid behaviour.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel39Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel39PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel39View
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

open class AccuracyLevel45Fragment_39 : BaseColorCoordinationLevelFragment<AccuracyLevel39Presenter>(), AccuracyLevel39View {

    override fun injectDependencies() {
        // Unlike the multiplayer version, no activity cast is needed; the presenter only gets the
        // shared factories and the generator.
        presenter = AccuracyLevel39PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                provideGenerator()
        )
    }

    /**
     * Overriding this in a subclass changes the generator the presenter receives, because
     * injectDependencies calls it.
     */
    open fun provideGenerator(): BaseGridLayoutLevelGenerator = AccuracyLevel39GeneratorImpl()

    override fun setAskTitle(isFirst: Boolean, rows: Int, columns: Int) {
        if (isFirst) {
            setAskTitle(RStringUtils.getString(R.string.accuracy39_ask_1))
        } else {
            setAskTitle(RStringUtils.getString(R.string.accuracy39_ask_2))
        }
    }


    override fun animateOutByNumber(number: Int) {
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).tag == "$number") {
                val view = gridLayout.getChildAt(i)
                animateZoomOut(view)
            }
        }
    }


    /**
     * A tag that is missing or not an int makes parseInt throw, and the catch ignores that tap.
     * The 0 passed as value is never read by isViewMatched.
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
     * choises is indexed by grid child position; entry i drives cell i, and the list must cover
     * every cell generateViews created.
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
            // Zero means an empty position, kept in the layout but not shown.
            if (choises[i].first == 0) {
                viewGroup.visibility = View.INVISIBLE
            } else {
                viewGroup.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Each cell is a clickable ConstraintLayout with a fresh id, holding one square bulb image
     * with a borderless ripple background.
     */
    override fun generateViews(rows: Int, columns: Int) {
        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, margin)
        val items = rows * columns
        (0 until items).forEach { _ ->
            val mainLayout = ConstraintLayout(gridLayout.context)
            mainLayout.layoutParams = RUtils.createGridLayoutParams(margin)
            mainLayout.id = View.generateViewId()
            mainLayout.isClickable = true

            // A zero width with both horizontal constraints lets matchConstraintPercentWidth
            // control the bulb width.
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

    override fun isViewMatched(view: View, number: Int, value: Int, viewId: Int): Boolean {
        // With viewId 0, the tag comparison can match several cells at once.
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
            // The visibility check leaves hidden zero slots uncoloured; posting delays the tint
            // until the view's queue runs it.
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
            // Hidden cells are not excluded here, so they can turn red too.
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
     * JvmName renames the property getter so it does not clash with the overridden getLayoutResId
     * on the JVM.
     */
    @get:JvmName("layoutResIdValue")
    val layoutResId: Int
        get() = R.layout.base_grid_layout_level_fragment
    override fun getLayoutResId(): Int = layoutResId

    /**
     * The same renaming avoids a clash with getLevelId; this fragment reports level 45.
     */
    @get:JvmName("levelIdValue")
    val levelId: Int
        get() = 45
    override fun getLevelId(): Int = levelId

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
