/*
 * Runs a grid level where only tiles showing the presenter's target value are taken off the board.
 * layoutCards adds width*height square image views with a borderless background, and updateGrid
 * gives each child its image from a choice pair. onClick passes every tap to the
 * ShuffleTargetPresenter, which injectDependencies creates in strict mode with mode 1.
 * isCardTarget matches a tile by its image or its view id.
 */
package app.dexterity

import android.view.View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import app.game.level.ShuffleTargetPresenter
import app.game.level.ProgressView
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel17GeneratorImpl

class ChoiceGridFragment : BaseGridLayoutLevelFragment<ShuffleTargetPresenter>(), ProgressView, ShuffleTargetLevelFragment, View.OnClickListener {
    var lastClicked: View? = null

    override fun getLevelId(): Int
        = 313

    override fun getDefaultText(): String
        = StringResources.getString(R.string.show)

    override fun updateGrid(width: Int, height: Int, choises: List<*>) {
        super.updateGrid(width, height, choises)
        // The loop covers every child, so choises must hold at least gridLayout.childCount pairs
        // whose second is a drawable id.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val choises = choises as List<IntPair<Int, Int>>

        for (index in 0 until gridLayout.childCount) {
            val `object` = gridLayout.getChildAt(index)
            (`object` as SquareImageView).apply {
                setOnClickListener(this@ChoiceGridFragment)
                setImageResource(choises[index].second)
                // A second value of 0 marks an empty cell. The tile turns invisible but keeps its
                // grid slot and its click listener.
                if (choises[index].second == 0) {
                    visibility = View.INVISIBLE
                } else {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    override fun animateAskText() {
        animateAskText(R.string.help_shift)
    }

    override fun layoutCards(width: Int, height: Int) {
        val padding = DimensionUtils.dpToPx(10.0f)

        GridLayoutHelper.configureGrid(gridLayout, width, height, padding)

        val itemCount = width * height

        for (index in 0..<itemCount) {
            SquareImageView(gridLayout.getContext()).apply {
                layoutParams = GridLayoutHelper.createLayoutParams(padding)
                id = View.generateViewId()
                isClickable = true
                // The background is set only once, here, because updateGrid never changes it.
                background = selectableBorderlessBackground
                gridLayout.addView(this)
            }
        }
    }

    override fun isCardTarget(position: Int, drawableResId: Int, viewId: Int, view: View): Boolean {
        val tile = view as SquareImageView
        // Either match is enough, so a tile with the given view id counts even when its image
        // differs.
        return tile.getBackgroundImage() == drawableResId || tile.getId() == viewId
    }

    override fun injectDependencies() {
        ShuffleTargetPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, DexterityLevel17GeneratorImpl()).apply {
            isInitialized = true
            isStrictMode = true
            presenter = this@apply
        }
        presenter.mode = 1
    }

    override fun onClick(view: View?) {
        lastClicked = view
        val tile = view as SquareImageView

        val drawableResId = tile.getBackgroundImage()

        // Wrong tiles stay tappable and keep their listener. Only a tile whose image equals
        // targetValue, in a ready and unfinished game, is detached and zoomed out over 230 ms.
        // Every tap still reaches onTileTapped.
        if (!presenter.isFinished && presenter.isReady && drawableResId == presenter.targetValue) {
            tile.setOnClickListener(null)
            animateZoomOut(view, 230)
        }

        presenter.onTileTapped(0, drawableResId, tile.getId())
    }
}
