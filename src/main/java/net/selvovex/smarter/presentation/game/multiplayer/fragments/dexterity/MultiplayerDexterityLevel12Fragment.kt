/*
 * Runs the multiplayer dexterity level with id 312 as a grid of square image cells whose images
 * come from the presenter's choices. generateViews builds the cells, then setValues gives each one
 * an image and this fragment as its click listener. Each click reports the cell's background image
 * and view id to the presenter, which decides whether the cell zooms out and stops taking clicks.
 * setFityFifty reuses the same click path by calling performClick on random visible cells.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity

import android.view.View
import android.widget.ImageView

import java.util.ArrayList
import java.util.Collections

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel12Presenter
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel12PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel12View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel12GeneratorImpl
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class MultiplayerDexterityLevel12Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerDexterityLevel12Presenter>(), MultiplayerDexterityLevel12View
{
    // Most recent clicked cell, stored at the start of onClick.
    private var lastViewClicked: View? = null

    override fun getLevelId(): Int
        = 312

    override fun injectDependencies()
    {
        val levelGenerator = DexterityLevel12GeneratorImpl()
        val multiplayerGameLogicApi = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
        val apiObserver = activity as MultiplayerApiObserver
        presenter = MultiplayerDexterityLevel12PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
            cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, levelGenerator, multiplayerGameLogicApi, apiObserver)
    }

    // Adds one clickable cell for every grid slot, so setValues can later fetch cells by index up
    // to columns * rows - 1. Images and click listeners are not set here.
    override fun generateViews(columns: Int, rows: Int)
    {
        val margin = RMetrics.dpToPx(10f)
        val padding = RMetrics.dpToPx(8f)
        val size = RMetrics.dpToPx(3f)

        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)

        for (i in 0 until columns * rows)
        {
            val view = SquareImageView(gridLayout.context)
            val layoutParams = RUtils.createGridLayoutParams(margin)
            view.layoutParams = layoutParams
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = rippleDrawable
            gridLayout.addView(view)
        }
    }

    // Treats every view as a match, whatever position, image or id is passed.
    override fun isViewMatched(view: View, position: Int, backgroundImage: Int, id: Int): Boolean
    {
        return true
    }

    // Expects a SquareImageView; any other view makes the cast throw. The type sent to the
    // presenter is always 0, so only the background image and view id vary.
    override fun onClick(v: View?)
    {
        lastViewClicked = v
        val squareImageView = v as SquareImageView
        val backgroundImage = squareImageView.backgroundImage


        // The listener is removed before the zoom-out, so the cell cannot be counted or clicked
        // again while it animates away.
        if (presenter.shouldAnimateOut(backgroundImage))
        {
            v.setOnClickListener(null)
            animateZoomOut(v, 230)
        }

        presenter.onItemClicked(0, backgroundImage, squareImageView.id)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    // All three ask-title variants show the same string resource.
    override fun setAskTitle1()
    {
        setAskTitle(R.string.d3_ask_1)
    }

    override fun setAskTitle2()
    {
        setAskTitle(R.string.d3_ask_1)
    }

    override fun setAskTitle3()
    {
        setAskTitle(R.string.d3_ask_1)
    }

    // Clicks random visible cells for the player, about a fifth of the grid plus one. Example:
    // with 20 cells, maxOperations is 4, and the loop stops once i passes 4, so up to 5 cells get
    // clicked.
    override fun setFityFifty(canceledPreviousOperation: Boolean, successOperations: Int, failOperations: Int, extra: Int)
    {
        val maxOperations = gridLayout.childCount / 5
        val listOfCanOperate = ArrayList<Int>()

        for (j in 0 until gridLayout.childCount)
        {
            val child = gridLayout.getChildAt(j)

            if (child.visibility != View.VISIBLE)
                continue

            listOfCanOperate.add(j)
        }

        // The shuffle picks which visible cells get auto-clicked, so a different set can be chosen
        // on each call.
        Collections.shuffle(listOfCanOperate)

        var i = 0

        for (intId in listOfCanOperate)
        {
            if (i > maxOperations)
                break
            // Only cells that still have a click listener count, so cells already animated out in
            // onClick are skipped and do not use up the allowance.
            if (gridLayout.getChildAt(intId).hasOnClickListeners())
            {
                i++
                gridLayout.getChildAt(intId).performClick()
            }
        }
    }

    // Needs at least rows * columns choices and grid children. A null image in any choice makes
    // the !! throw.
    override fun setValues(choises: List<RPairDouble<Int, Int>>, rows: Int, columns: Int)
    {
        super.setValues(choises, rows, columns)

        for (j in 0 until rows * columns)
        {
            val view = gridLayout.getChildAt(j) as SquareImageView
            view.setOnClickListener(this@MultiplayerDexterityLevel12Fragment)
            view.visibility = View.VISIBLE
            view.scaleType = ImageView.ScaleType.FIT_CENTER

            val image = choises[j].second
            view.setImageResource(image!!)
        }
    }
}
