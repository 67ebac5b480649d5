/*
 * Shows multiplayer attention-to-details level 10 as a grid of square image views and passes taps
 * to its presenter. generateViews creates rows times columns clickable views with fresh ids.
 * setValues then fills child i with the image of choice i, and onClick sends each tapped view's
 * backgroundImage and id to the presenter. injectDependencies builds the presenter from the shared
 * factories, an AttentionToDetailsLevel10GeneratorImpl and the hosting activity's multiplayer API.
 * setFityFifty removes wrong answers by zooming views out, matching them by image or id through
 * isViewMatched.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel10Presenter
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel10PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel10View
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel10GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MultiplayerAttentionToDetailsLevel10Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerAttentionToDetailsLevel10Presenter>(), MultiplayerAttentionToDetailsLevel10View,View.OnClickListener {

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_image)
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Assumes choises has at least as many entries as the grid has children, since child i reads
     * choises[i]. Every view is made visible again and tinted with RColor.on_background_color.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>,
                           columns: Int, rows: Int) {

        super.setValues(choises, columns, rows)

        for(i in 0 until gridLayout.childCount) {
            val imageView = gridLayout.getChildAt(i) as SquareImageView
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(choises[i].second)
            imageView.setColorFilter(RColor.on_background_color)

        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_level_fragment
    }

    override fun getLevelId(): Int {
        return 110
    }

    override fun injectDependencies() {

        // The hosting activity must be a MultiplayerLevelActivity that also implements
        // MultiplayerApiObserver, with multiplayerGameLogicApi set; otherwise the cast or the !!
        // throws.
        presenter = MultiplayerAttentionToDetailsLevel10PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository,
                analyticsRepository,
                AttentionToDetailsLevel10GeneratorImpl(),
                (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
                activity as MultiplayerApiObserver)
    }

    override fun onCreatedViewSuccessfully(wasAlreadyCreated: Boolean) {
        super.onCreatedViewSuccessfully(wasAlreadyCreated)

        setAskTitle(R.string.atd7_ask)
    }


    override fun onClick(v: View) {
        val squareImageView = v as SquareImageView
        // The index is always 0 here; the card is identified by its image and view id, the same
        // pair that isViewMatched compares.
        presenter.onItemClicked(0, squareImageView.backgroundImage, squareImageView.id)
    }

    override fun generateViews(rows: Int, columns: Int) {

        // The same 10 dp margin is given to the grid and to each view's layout params; 3 rows by 4
        // columns yield 12 views.
        val margin = RMetrics.dpToPx(10f)

        RUtils.prepareGridLayout(gridLayout, rows, columns, margin)

        for (i in 0 until rows * columns) {
            val imageView = SquareImageView(gridLayout.context)

            imageView.layoutParams = RUtils.createGridLayoutParams(margin)
            // Generated ids keep each view distinct for onClick and isViewMatched.
            imageView.id = View.generateViewId()
            imageView.isClickable = true
            imageView.setOnClickListener(this)
            imageView.background = rippleDrawable
            gridLayout.addView(imageView)
        }
    }

    override fun isViewMatched(view: View, index: Int, image: Int, id: Int): Boolean {
        // A view matches if it shows the given image or has the given id, so every view sharing
        // that image counts as matched.
        return (view as SquareImageView).backgroundImage == image || view.id == id
    }

    override fun setFityFifty(animate: Boolean, index: Int, image: Int, id: Int) {

        //Pick the image of a random visible view that is not the correct one
        var indexImageToLeave = 0
        // Shuffling the child order makes the picked image random, and the indexImageToLeave == 0
        // check keeps the first hit, with 0 meaning nothing picked yet. If no visible unmatched
        // view exists, the value stays 0, and the next loop also zooms out views whose image is 0.
        val childIndexes = (0..gridLayout.childCount - 1).shuffled()
        for(i in childIndexes) {
            if (!isViewMatched(gridLayout.getChildAt(i), index, image, id)
                    && gridLayout.getChildAt(i).visibility == View.VISIBLE && indexImageToLeave == 0) {
                indexImageToLeave = (gridLayout.getChildAt(i) as SquareImageView).backgroundImage
            }
        }

        //Hide the views showing that image or the image 1
        for (i in 0 until gridLayout.childCount) {
            // Every view carrying the picked image is zoomed out, not only the one found, so its
            // duplicates go too.
            val backgroundImage = (gridLayout.getChildAt(i) as SquareImageView).backgroundImage
            if (backgroundImage == indexImageToLeave) {
                animateZoomOut(gridLayout.getChildAt(i))
            } else if (backgroundImage == 1) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }

    }

}
