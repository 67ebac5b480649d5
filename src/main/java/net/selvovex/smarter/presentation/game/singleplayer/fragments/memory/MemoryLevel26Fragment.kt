/*
 * Shows a grid of square images for a memory level and forwards taps to its presenter.
 * generateViews builds the empty cells, and setEntityData then fills them from a Memory26Entity
 * once the inflated view has posted. setValues binds each cell's image, visibility and click
 * listener. Each tap is recorded in lastViewClicked and reported with the cell's background image
 * and view id, which isViewMatched later compares against.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.memory.Memory26Entity
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel26Presenter
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel26PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel26View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MemoryLevel26Fragment : BaseGridLayoutLevelFragment<MemoryLevel26Presenter>(), MemoryLevel26View {

    private var lastViewClicked: View? = null

    override fun generateViews(columns: Int, rows: Int) {
        val padding = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, padding)

        // Creates columns × rows cells, e.g. 3 × 3 gives 9, each with a generated id so taps can
        // be told apart.
        for (i in 0 until columns * rows) {
            val view = SquareImageView(gridLayout.context)
            view.layoutParams = RUtils.createGridLayoutParams(padding)
            view.id = View.generateViewId()
            view.isClickable = true

            gridLayout.addView(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies() {
        presenter = MemoryLevel26PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository, MemoryLevel26GeneratorImpl())
    }

    /**
     * A cell matches when its background image equals id or its own view id equals resourceId; the
     * cast assumes every cell is a SquareImageView.
     */
    override fun isViewMatched(view: View, position: Int, id: Int, resourceId: Int): Boolean {
        return (view as SquareImageView).backgroundImage == id || view.id == resourceId
    }

    override fun getLevelId(): Int {
        return 626
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_person)
    }

    override fun onClick(clickedView: View?): Unit {
        lastViewClicked = clickedView
        // The position argument is always 0, so the presenter tells the tapped cell apart by image
        // and view id only; a view that is not a SquareImageView makes the cast throw.
        presenter.onItemClicked(0, (clickedView as SquareImageView).backgroundImage, clickedView.getId())
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun setEntityData(entity: Memory26Entity) {
        // Posting defers the update until the view's message queue runs it; rows come from integer
        // division, so 9 images over 3 columns give 3 rows.
        inflatedView?.post {
            setValues(entity.images, entity.columns, entity.images.size / entity.columns)
            setAskTitle(entity.title)
        }
    }

    override fun setEntityDataWithAnimation(entity: Memory26Entity) {
        animateOutToLeftInFromRight(Runnable { setEntityData(entity) }, gridLayout, gridLayout, 200, 200)
    }

    override fun setValues(items: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(items, columns, rows)

        // items is indexed by child position, so it must hold at least as many entries as the grid
        // has children.
        for (i in 0 until gridLayout.childCount) {
            val imageView = gridLayout.getChildAt(i) as SquareImageView

            imageView.setOnClickListener(this)
            imageView.setImageResource(items[i].second)

            // A second value of 0 marks an empty slot; INVISIBLE hides the cell but keeps its
            // space, so a shown image stays at its grid position.
            if (items[i].second == 0)
                imageView.visibility = View.INVISIBLE
            else
                imageView.visibility = View.VISIBLE
        }
    }
}
