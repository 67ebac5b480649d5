/*
 * Shows a grid of object pictures for level 633 and reports taps to MemoryLevel36PresenterImpl,
 * which receives a MemoryLevel33GeneratorImpl. setValues reuses the existing cells unless the
 * column count or cell count differs, in which case generateViews rebuilds them. It then loads
 * each entry's second value as the cell's image. Each cell is a clickable FrameLayout with a
 * generated id and a tinted square image view, and both onClick and isViewMatched read that
 * child's backgroundImage.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.memory.BaseMemorizeImagePresenter
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel36PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class MemoryLevel33Fragment : BaseMemorizeImageLevelFragment() {
    override fun injectDependencies() {
        presenter = MemoryLevel36PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, MemoryLevel33GeneratorImpl())
    }

    override fun setMemorizeNextImageText() {
        clearAnimations()
        setAskTitle(R.string.memory36_ask_memorize)
    }

    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.memory36_ask_tap)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        // Rebuilding only on a change of shape keeps the same views, and so their generated ids,
        // across rounds of equal size.
        if(gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            generateViews(columns, rows)
        }
        for (index in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(index) as FrameLayout
            val imageView = cardView.getChildAt(0) as SquareHeightImageView
            imageView.setImageResource(choises[index].second)
            cardView.visibility = View.VISIBLE
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        val padding = RMetrics.dpToPx(12f)
        // The same 12 dp padding prepares the grid and sizes each cell's layout params.
        RUtils.prepareGridLayout(gridLayout, columns, rows, padding)
        val count = columns * rows
        val context = gridLayout.context

        for(index in 0 until count) {
            val imageContainer = FrameLayout(context)
            val containerParams = RUtils.createGridLayoutParams(padding)
            imageContainer.layoutParams = containerParams
            // Each container gets a unique generated id, which onClick forwards to the presenter
            // as the card id.
            imageContainer.id = View.generateViewId()
            imageContainer.setOnClickListener(this)
            imageContainer.isClickable = true
            imageContainer.foreground = rippleDrawable

            val dayFramePlacementLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dayFramePlacementLayoutParams.gravity = Gravity.CENTER
            val imageView = SquareHeightImageView(activity!!)
            imageView.setColorFilter(RColor.image_object_color)
            imageView.layoutParams = dayFramePlacementLayoutParams
            imageContainer.addView(imageView)
            imageContainer.visibility = View.VISIBLE

            gridLayout.addView(imageContainer)
        }
    }

    override fun onClick(v: View) {
        // Any failure, such as a presenter that is not a BaseMemorizeImagePresenter or a child
        // that is not a SquareHeightImageView, is logged and the tap is ignored.
        try {
            val presenter = presenter as BaseMemorizeImagePresenter
            val imageContainer = v as FrameLayout
            val imageView = imageContainer.getChildAt(0) as SquareHeightImageView
            presenter.onItemClicked(0, imageView.backgroundImage, v.id)
        } catch (throwable: Throwable) {
            RLogger.printException(throwable, "onClick BaseMemorizeImageLevelFragment")
        }
    }

    override fun isViewMatched(view: View, image: Int, cardColor: Int, id: Int): Boolean {
        val imageContainer = view as ViewGroup
        val imageView = imageContainer.getChildAt(0) as SquareHeightImageView
        // Only cardColor is compared here; image and id are not used.
        return imageView.backgroundImage == cardColor
    }

    override fun provideGenerator(): BaseGridLayoutLevelGenerator {
        return MemoryLevel23GeneratorImpl()
    }

    override fun getLevelId() = 633

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
