/*
 * Shows a grid of square images that the player cycles through four gem drawables by tapping. The
 * board comes from a ShuffleGridPresenter fed by SquareChoiceProvider. updateGrid gives each
 * square the drawable in its pair's second value and hides squares whose value is 0. onClick moves
 * a square to its next drawable and plays a short rotation. It then turns the old and new
 * drawables into indices and reports both, with the square's id, to the presenter.
 */
package app.dexterity

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.RotateAnimation
import app.game.level.ShuffleGridPresenter
import app.game.level.SquareFlipView
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class SquareFlipLevelFragment : BaseGridLayoutLevelFragment<ShuffleGridPresenter>(),  SquareFlipView, View.OnClickListener {
    /**
     * The last tapped square, set at the start of onClick.
     */
    var clickedView: View? = null

    override fun updateGrid(columns: Int, rows: Int, choises: List<*>) {
        // The base class updates first, then images are applied to the children the grid now
        // holds.
        super.updateGrid(columns, rows, choises)
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val choises = choises as List<IntPair<Int, Int>>
        for (index in 0 until gridLayout.childCount) {
            val square = gridLayout.getChildAt(index) as SquareImageView
            square.setOnClickListener(this)
            // The pair's second value is a drawable resource, and 0 means an empty cell that is
            // hidden below.
            square.setImageResource(choises[index].second)
            if (choises[index].second != 0) {
                square.visibility = View.VISIBLE
            } else {
                square.visibility = View.INVISIBLE
            }
        }
    }

    override fun layoutCards(columns: Int, rows: Int) {
        val margin = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.configureGrid(gridLayout, columns, rows, margin)
        
        val cellCount = columns * rows
        for (index in 0 until cellCount) {
            val square = SquareImageView(gridLayout.context).apply {
                layoutParams = GridLayoutHelper.createLayoutParams(margin)
                id = View.generateViewId()
                isClickable = true
                background = selectableBorderlessBackground
            }
            gridLayout.addView(square)
        }
    }

    /**
     * Maps the presenter's target to a prompt: 1 is orange, 2 is opal, 3 is emerald, and any other
     * value is ruby.
     */
    override fun animateAskText(target: Int) {
        when(target) {
            1 -> super.animateAskText(R.string.orange)
            2 -> super.animateAskText(R.string.opal)
            3 -> super.animateAskText(R.string.emerald)
            else -> super.animateAskText(R.string.ruby)
        }
    }

    override fun isCardTarget(value: Int, imageRes: Int, viewId: Int, view: View): Boolean {
        // A square matches if its stored background image equals imageRes or its id equals viewId.
        return (view as SquareImageView).backgroundImage == imageRes || view.id == viewId
    }

    override fun injectDependencies() {
        // These locals rename the base class's collaborators only so they can be passed in the
        // presenter's argument order.
        val levelsUsecaseFactory = gameState
        val localUserProfileFactory = levelRepo
        val mediaRepository = scoreTracker
        val cloudUserProfileFactory = timerSource
        val leaderboardFactory = hintManager
        val executionContext = timeSource
        val interstitialAdRepository = progressTracker
        val analyticsRepository = adManager

        val choiceProvider = SquareChoiceProvider()
        
        val squarePresenter = ShuffleGridPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, choiceProvider)
        squarePresenter.default = true
        squarePresenter.animate = true
        // Five levels, matching the five boards SquareChoiceProvider can build.
        squarePresenter.levelCount = 5
        presenter = squarePresenter
    }

    override fun getLevelId(): Int = 316
    override fun getDefaultText(): String = StringResources.getString(R.string.squareflip_help_com_text)

    override fun onClick(view: View) {
        clickedView = view
        val square = view as SquareImageView

        // The image is read before setImageResource, so the presenter gets the index the square
        // had before the tap.
        val previousImage = square.backgroundImage
        // The cycle is emerald to ruby, ruby to orange (else), opal to emerald, and orange (or any
        // other image) to opal.
        val nextImage = when (square.backgroundImage) {
            R.drawable.emerald -> R.drawable.ruby
            R.drawable.ruby -> R.drawable.orange
            R.drawable.opal -> R.drawable.emerald
            else -> R.drawable.opal
        }
        square.setImageResource(nextImage)

        // Rotates from -90° to 0° around the square's centre in 190 ms. The anticipate curve first
        // swings back before settling.
        val rotation = RotateAnimation(-90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotation.interpolator = AnticipateInterpolator()
        rotation.duration = 190
        square.startAnimation(rotation)

        // Index mapping: opal is 0, emerald is 1, ruby is 2, and orange or anything else is 3.
        val previousIndex = when(previousImage) {
            R.drawable.ruby -> 2
            R.drawable.opal -> 0
            R.drawable.emerald -> 1
            else -> 3
        }

        val nextIndex = when(nextImage) {
            R.drawable.ruby -> 2
            R.drawable.opal -> 0
            R.drawable.emerald -> 1
            else -> 3
        }

        // For example, tapping an emerald sends (1, 2, id), because emerald becomes ruby.
        presenter.onTileTapped(previousIndex, nextIndex, square.id)
    }
}
