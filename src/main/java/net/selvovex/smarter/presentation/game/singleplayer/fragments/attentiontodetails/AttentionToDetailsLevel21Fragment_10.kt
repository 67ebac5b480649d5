/*
 * Shows a 4-round image grid for level 121, driven by the level 10 presenter and generator. Each
 * child gets its click listener when generateViews creates it. setValues only shows each child,
 * sets its image and tints it with the on-background colour. Taps pass the view's backgroundImage
 * and id to the presenter. isViewMatched compares on either value, and setFityFifty uses it to
 * zoom out wrong choices.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.base.pauseReadTextRounds
import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel10Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel10PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel10View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel21Fragment_10 : BaseGridLayoutLevelFragment<AttentionToDetailsLevel10Presenter>(), AttentionToDetailsLevel10View {

	override fun getLevelId(): Int = 121

	override fun getTotalRounds(): Int = 4

	override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_level_fragment
    }

    override fun onCreatedViewSuccessfully(created: Boolean) {
        super.onCreatedViewSuccessfully(created)
        setAskTitle(R.string.atd7_ask)
    }

    override fun injectDependencies() {
        presenter = AttentionToDetailsLevel10PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
				cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                AttentionToDetailsLevel10GeneratorImpl())
        // Set right after the presenter is built, so the value is in place before any later
        // presenter call.
        presenter.pauseReadTextRounds = 1
    }

    override fun onViewInflated() {
        // Turns off clearing of animations when the view is destroyed.
        clearAnimationsOnDestroy = false
    }
	
	override fun onClick(v: View) {
        presenter.onItemClicked(0, (v as SquareImageView).backgroundImage, v.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.visibility = View.VISIBLE
            // A list shorter than the child count throws IndexOutOfBoundsException, and a null
            // second throws on !!. The tint is applied again on every fill.
            view.setImageResource(choises[i].second!!)
            view.setColorFilter(RColor.on_background_color)
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        val margin = RMetrics.dpToPx(10f)

        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)

        for (i in 0 until columns * rows) {
            val view = SquareImageView(gridLayout.context)
            view.layoutParams = RUtils.createGridLayoutParams(margin)
            view.id = View.generateViewId()
            view.isClickable = true
            // The listener is attached when the view is created, unlike level 19, where setValues
            // attaches it.
            view.setOnClickListener(this)
            view.background = rippleDrawable
            gridLayout.addView(view)
        }
    }

    override fun isViewMatched(view: View, round: Int, backgroundImage: Int, id: Int): Boolean {
        // A view matches on its image or its id, so the clicked view counts as matched even if its
        // image differs.
        return (view as SquareImageView).backgroundImage == backgroundImage || view.getId() == id
    }

    override fun setFityFifty(isTypeMatch: Boolean, round: Int, correctChoice: Int, viewId: Int) {
        var correctChoiceIndex = 0
		// Children are scanned in random order, so the wrong choice picked can differ between
		// calls.
		val randomIndexes = (0 until gridLayout.childCount).shuffled()

        for (i in randomIndexes) {
            val view = gridLayout.getChildAt(i)
            // Picks the first visible child, in that random order, that matches neither the
            // correct image nor the clicked id. A value of 0 means nothing is picked yet, so a
            // child whose backgroundImage is 0 cannot become the pick.
            if (!isViewMatched(view, round, correctChoice, viewId) && gridLayout.getChildAt(i).visibility == View.VISIBLE && correctChoiceIndex == 0) {
                correctChoiceIndex = (gridLayout.getChildAt(i) as SquareImageView).backgroundImage
            }
        }

        // Every child sharing the picked image zooms out, whether visible or not, and so does
        // every child whose backgroundImage is 1. Example: correct image 3, picked image 2, so all
        // children with 2 or 1 animate out. If nothing was picked, the value stays 0 and only
        // children with 0 or 1 go.
        for (i in 0 until gridLayout.childCount) {
            val index = (gridLayout.getChildAt(i) as SquareImageView).backgroundImage
            if (index == correctChoiceIndex) {
                animateZoomOut(gridLayout.getChildAt(i))
            } else if (index == 1) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

	override fun getFailedText(): String
		= RStringUtils.getString(R.string.failed_wrong_image)

	override fun onDestroyView() {
        super.onDestroyView()
    }
}
