/*
 * Shows a level as a grid of tappable square image tiles and passes each tap to a presenter. First
 * generateViews builds x*y empty tiles, each with a unique view id. Then setValues makes them
 * visible and sets one image per tile from the presenter's pairs. A tap sends the tile's
 * background image and id to the presenter. isViewMatched and animateOut use the same image or id
 * to find a tile again. injectDependencies wires the presenter to the level-24 generator.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.widget.ImageView
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel24Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel24PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel24View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AccuracyLevel8Fragment_24 : BaseGridLayoutLevelFragment<AccuracyLevel24Presenter>(), AccuracyLevel24View {

    /**
     * The getter is renamed on the JVM because its default name, getLevelId, would clash with the
     * getLevelId() override below.
     */
    @get:JvmName("levelIdValue")
    val levelId: Int
        get() = 8
    override fun getLevelId(): Int = levelId

    override fun isViewMatched(view: View, index: Int, predefinedImage: Int, viewId: Int): Boolean {
        // A tile matches if either its background image or its id agrees. Any child that is not a
        // SquareImageView throws here.
        return (view as SquareImageView).backgroundImage == predefinedImage || view.id == viewId
    }

    override fun onClick(view: View?) {
        // The index is always 0, so the presenter identifies the tile by image and id alone.
        presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.id)
    }

    /**
     * choises must have at least as many entries as the grid has children, or the indexing below
     * throws. The pair's second value is the drawable that is shown.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, min: Int, max: Int) {
        super.setValues(choises, min, max)
        (0 until gridLayout.childCount)
                .map { gridLayout.getChildAt(it) as SquareImageView }
                .forEachIndexed { index, view ->
                    view.visibility = View.VISIBLE
                    view.setOnClickListener(this)
                    view.setImageResource(choises[index].second)
                }
    }

    override fun generateViews(x: Int, y: Int) {
        // The same pixel value goes both to the grid setup and to each tile's layout params.
        val metrics = RMetrics.dpToPx(10f)

        RUtils.prepareGridLayout(gridLayout, x, y, metrics)
        (0 until x * y)
                .map { SquareImageView(gridLayout.context) as ImageView }
                .forEach {
                    it.layoutParams = RUtils.createGridLayoutParams(metrics)
                    // The generated id lets onClick, isViewMatched and animateOut pick out this
                    // exact tile.
                    it.id = View.generateViewId()
                    it.isClickable = true
                    it.background = rippleBorderLessDrawable
                    gridLayout.addView(it)
                }
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel24PresenterImpl(
                levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
                AccuracyLevel24GeneratorImpl()
        )
    }

    /**
     * Every child with the given id is handled. Its click listener is removed before the zoom-out
     * starts, so the tile cannot reach the presenter again while it leaves the screen.
     */
    override fun animateOut(viewId: Int) {
        (0 until gridLayout.childCount)
                .filter { gridLayout.getChildAt(it).id == viewId }
                .forEach {
                    gridLayout.getChildAt(it).setOnClickListener(null)
                    val view = gridLayout.getChildAt(it)
                    animateZoomOut(view, 230L)
                }
    }

    override fun setAskTitle() {
        setAskTitle(R.string.accuracy24_ask)
    }

    /**
     * This is the failure message shown for this level, resolved from resources on each call.
     */
    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_shape)
    }

}
