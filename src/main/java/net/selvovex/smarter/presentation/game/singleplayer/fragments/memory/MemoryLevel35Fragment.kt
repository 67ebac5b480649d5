/*
 * Shows a memory-level grid of square image cells and forwards taps to the presenter.
 * generateViews first builds columns × rows empty cells; setEntityData, posted to the inflated
 * view, then fills them through setValues and hides cells whose image resource is 0. Each tap
 * records the tapped view and passes its background image and view id to the presenter, and
 * isViewMatched compares grid cells against those same two values. injectDependencies wires the
 * presenter with MemoryLevel35GeneratorImpl, which produces the rounds.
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

class MemoryLevel35Fragment : BaseGridLayoutLevelFragment<MemoryLevel26Presenter>(), MemoryLevel26View {

    private var lastViewClicked: View? = null

    /**
     * A cell counts as matched when its background image equals the tapped picture or when it is
     * the tapped view itself, so two cells showing the same picture both match.
     */
    override fun isViewMatched(viewAtTheGrid: View, viewClickedIndex: Int, viewClickedPictureResId: Int, viewClickedId: Int): Boolean {
        val lastTheGridSquare  = (viewAtTheGrid as SquareImageView)
        return (lastTheGridSquare.backgroundImage == viewClickedPictureResId
                || lastTheGridSquare.id == viewClickedId)
    }

    override fun onClick(v: View?) {
        // The index passed to the presenter is always 0; only the picture and the view id vary
        // from tap to tap.
        lastViewClicked = v
        (presenter as MemoryLevel26Presenter).onItemClicked(0, (v as SquareImageView).backgroundImage, v.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)

        (0 until gridLayout.childCount).forEach {
            // Assumes choises holds at least as many entries as the grid has children; the second
            // component of each pair is the drawable shown in that cell.
            val squareImage = (gridLayout.getChildAt(it)) as SquareImageView
            squareImage.setOnClickListener(this)
            squareImage.setImageResource(choises[it].second!!)
            // Empty cells (resource 0) stay hidden
            if (choises[it].second == 0) {
                squareImage.visibility = View.INVISIBLE
            } else {
                squareImage.visibility = View.VISIBLE
            }
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        val margin = RMetrics.dpToPx(10F)
        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)
        val total = columns * rows
        (0 until total).forEach {
            val imageView = SquareImageView(gridLayout.context)
            imageView.layoutParams = RUtils.createGridLayoutParams(margin)

            // A generated id keeps each cell distinct, which the id comparison in isViewMatched
            // depends on.
            imageView.id = View.generateViewId()
            imageView.isClickable = true
            imageView.background = rippleDrawable
            gridLayout.addView(imageView)
        }

    }

    override fun injectDependencies() {
        presenter = MemoryLevel26PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                MemoryLevel35GeneratorImpl()
        )
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_person)
    }

    override fun setEntityData(entity: Memory26Entity) {
        inflatedView?.post {
            // Rows come from integer division, e.g. 9 images in 3 columns give 3 rows; posting
            // defers the update until the view's message queue runs it.
            setValues(entity.images, entity.columns, entity.images.size / entity.columns)
            setAskTitle(entity.title)
        }
    }

    override fun setEntityDataWithAnimation(entity: Memory26Entity) {
        // The new entity is applied through the callback while the grid slides out to the left and
        // back in from the right, with both durations set to 200.
        animateOutToLeftInFromRight({
            setEntityData(entity)
        }, gridLayout, gridLayout, 200, 200)
    }

    override fun getLevelId(): Int = 635

    override fun getTotalRounds(): Int = 2

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
