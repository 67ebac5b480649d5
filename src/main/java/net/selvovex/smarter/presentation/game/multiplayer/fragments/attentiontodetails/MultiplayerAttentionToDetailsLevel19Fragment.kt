/*
 * Runs multiplayer level 119 of the attention-to-details quiz as a grid of square image tiles,
 * where a wrong pick fails with the wrong-shape text. injectDependencies builds the presenter from
 * the base fragment's repositories, the AttentionToDetailsLevel19GeneratorImpl generator and the
 * host activity's multiplayer API. generateViews fills the grid with empty clickable tiles, and
 * setValues then gives each tile an image and this fragment as its click listener. Taps are
 * forwarded to the presenter, and animateOut zooms away the tile with a given id.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import android.view.View
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel19Presenter
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel19PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel19View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel19GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver

class MultiplayerAttentionToDetailsLevel19Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerAttentionToDetailsLevel19Presenter>(), MultiplayerAttentionToDetailsLevel19View, View.OnClickListener {

    override fun injectDependencies() {
        val generator = AttentionToDetailsLevel19GeneratorImpl()
        // The host activity must be a MultiplayerLevelActivity with a non-null
        // multiplayerGameLogicApi and must also implement MultiplayerApiObserver, otherwise these
        // casts or the !! throw.
        val multiplayerGameLogicApi = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
        val multiplayerApiObserver = activity as MultiplayerApiObserver
        presenter = MultiplayerAttentionToDetailsLevel19PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, generator, multiplayerGameLogicApi, multiplayerApiObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getLevelId() = 119

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_shape)

    override fun generateViews(rows: Int, columns: Int) {
        // The same 10dp value, converted to pixels, sets both the grid spacing and each tile's
        // margins.
        val margins = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, margins)

        // One tile is created per cell, so 3 rows by 4 columns gives 12 tiles. Each tile gets a
        // generated id so that clicks and animateOut can find it.
        val itemsSize = rows * columns

        for (i in 0 until itemsSize) {
            val squareImageView = SquareImageView(gridLayout!!.context)
            squareImageView.layoutParams = RUtils.createGridLayoutParams(margins)
            squareImageView.id = View.generateViewId()
            squareImageView.isClickable = true
            squareImageView.background = rippleDrawable
            gridLayout!!.addView(squareImageView)
        }
    }

    override fun onViewInflated() {
        super.onViewInflated()
        setAskTitle(R.string.atd19_ask)
    }

    override fun isViewMatched(view: View, viewChoiseIndx: Int, viewResId: Int, viewId: Int): Boolean {
        val squareImageView = view as SquareImageView
        // A tile matches either by its background image resource or by its view id, so a lookup by
        // either value succeeds.
        return squareImageView.backgroundImage == viewResId || squareImageView.id == viewId
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, indexOfBest: Int, imageResIdAnimateOut: Int) {
        super.setValues(choises, indexOfBest, imageResIdAnimateOut)
        for (i in 0 until gridLayout!!.childCount) {
            val imageView = gridLayout!!.getChildAt(i) as SquareImageView
            imageView.visibility = View.VISIBLE
            imageView.setOnClickListener(this)
            // Choices are read by child position, so the list needs at least as many entries as
            // there are tiles. The second value of each pair is the image shown.
            imageView.setImageResource(choises[i].second)
        }
    }


    override fun animateOut(viewId: Int) {
        for (i in 0 until gridLayout!!.childCount) {
            val view = gridLayout!!.getChildAt(i)
            if (view!!.id == viewId) {
                // The listener is removed first so the tile cannot be tapped again while it zooms
                // out.
                gridLayout!!.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout!!.getChildAt(i), 230)
            }
        }
    }

    override fun onClick(v: View?) {
        val imageView = v as SquareImageView
        // The first argument is always 0 here, and the tile is identified to the presenter by its
        // background image and id.
        presenter.onItemClicked(0, imageView.backgroundImage, imageView.id)
    }

}
