/*
 * Shows a multiplayer attention-to-details round as a grid of tinted square image views and sends
 * taps to a presenter bound to the activity's multiplayer game logic. generateViews creates the
 * children once, and setValues fills them by index afterwards, so the choice list must cover every
 * child. A tap reports the view's background image and its id. isViewMatched treats a view as
 * correct when either of those equals the target, and setFityFifty uses the same check to pick one
 * wrong image and zoom out every view that shows it.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel7Presenter
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel7PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel7GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class MultiplayerAttentionToDetailsLevel7Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerAttentionToDetailsLevel7Presenter>(), net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView {

    override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_level_fragment
    }

    override fun getLevelId(): Int {
        return 107
    }

    override fun onCreatedViewSuccessfully(createdSuccessfully: Boolean) {
        super.onCreatedViewSuccessfully(createdSuccessfully)
        // The ask title is set after the base handling, whatever the value of createdSuccessfully.
        setAskTitle(R.string.atd7_ask)
    }

    override fun injectDependencies() {
        // The activity must be a MultiplayerLevelActivity with a non-null multiplayerGameLogicApi
        // and must implement MultiplayerApiObserver, or building the presenter throws.
        presenter = MultiplayerAttentionToDetailsLevel7PresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            AttentionToDetailsLevel7GeneratorImpl(),
            (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
            activity as MultiplayerApiObserver
        )
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun generateViews(rows: Int, columns: Int) {
        val padding = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, padding)
        for (i in 0 until rows * columns) {
            // create a child
            val imageView = SquareImageView(gridLayout.context)
            // set layout params according to the grid layout
            imageView.layoutParams = RUtils.createGridLayoutParams(padding)
            // set an id to it
            imageView.id = View.generateViewId()
            imageView.isClickable = true
            // The ripple goes in the background because the image content is set later, in
            // setValues.
            imageView.background = rippleDrawable
            // add this view to the grid layout as a child
            gridLayout.addView(imageView)
        }
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, rows: Int, columns: Int) {
        super.setValues(choises, rows, columns)
        // The loop runs to childCount rather than rows * columns, so choises needs an entry for
        // every child of the grid; only the second value of each pair is used, as the drawable.
        for (i in 0 until gridLayout.childCount) {
            val imageView = gridLayout.getChildAt(i) as SquareImageView
            imageView.visibility = View.VISIBLE
            imageView.setOnClickListener(this)
            imageView.setImageResource(choises[i].second)
            // Every image gets the same tint, so the choices differ only by shape.
            imageView.setColorFilter(RColor.on_background_color)
        }
    }

    override fun onClick(v: View) {
        val bi = v as SquareImageView
        // The first argument is always 0 here; the presenter identifies the tap by the view's
        // background image and its id.
        presenter.onItemClicked(0, bi.getBackgroundImage(), bi.id)
    }

    override fun isViewMatched(view: View, detailImage: Int, parentImage: Int, parentId: Int): Boolean {
        val imageView = view as SquareImageView
        // A view matches if it shows the parent image or is the parent view itself, so copies of
        // the parent image are never picked as wrong.
        return imageView.getBackgroundImage() == parentImage || imageView.id == parentId
    }

    override fun setFityFifty(animate: Boolean, detailImage: Int, parentImage: Int, parentId: Int) {
        // Pick one visible wrong image at random, then zoom out every view showing it
        var lastRemovedImage = 0
        // The loop keeps running after a hit, but the lastRemovedImage == 0 test keeps the first
        // visible wrong view in shuffled order. Hidden views are skipped, so an image that was
        // already removed is not picked again.
        for (i in (0 until gridLayout.childCount).shuffled()) {
            if (!isViewMatched(gridLayout.getChildAt(i), detailImage, parentImage, parentId)
                        && gridLayout.getChildAt(i).visibility == View.VISIBLE && lastRemovedImage == 0) {
                lastRemovedImage = (gridLayout.getChildAt(i) as SquareImageView).getBackgroundImage()
            }
        }

        // Every view showing the chosen image is animated out, so if three views show it, all
        // three are zoomed out in one call.
        for (i in 0..gridLayout.childCount - 1) {
            val image = gridLayout.getChildAt(i) as SquareImageView
            if (image.getBackgroundImage() == lastRemovedImage) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

}
