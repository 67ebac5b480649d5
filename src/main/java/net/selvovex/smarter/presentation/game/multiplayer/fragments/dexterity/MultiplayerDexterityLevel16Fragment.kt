/*
 * Runs the multiplayer dexterity level with id 316, where each grid cell shows a yellow arrow that
 * turns a quarter turn clockwise on every click. setValues places the starting arrows, hides cells
 * whose image is 0 and makes the fragment the listener for each cell. onClick swaps in the next
 * arrow, plays a short rotation and sends the presenter the old and new arrow types. getType,
 * getWinningType and setAskTitle share one numbering: directions 1, 2 and 3 mean up, right and
 * down, and any other value means left. The arrow types are 0 to 3 in the same order.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnticipateInterpolator
import android.view.animation.RotateAnimation

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel16Presenter
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel16PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel16View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel16GeneratorImpl
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MultiplayerDexterityLevel16Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerDexterityLevel16Presenter>(), MultiplayerDexterityLevel16View, View.OnClickListener
{
    // Most recent clicked cell, stored at the start of onClick.
    private var lastViewClicked: View? = null

    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_door)

    override fun getLevelId(): Int
        = 316

    override fun injectDependencies()
    {
        val levelGenerator = DexterityLevel16GeneratorImpl()
        val multiplayerGameLogicApi = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
        val apiObserver = activity as MultiplayerApiObserver
        presenter = MultiplayerDexterityLevel16PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
            cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, levelGenerator, multiplayerGameLogicApi, apiObserver)
    }

    // Adds one clickable cell for every grid slot, so setValues can loop over
    // gridLayout.childCount. Images and listeners are set later.
    override fun generateViews(columns: Int, rows: Int)
    {
        val margin = RMetrics.dpToPx(10f)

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

    // Maps the asked direction (1 up, 2 right, 3 down, other left) to the arrow type used by getType
    override fun getWinningType(type: Int): Int
    {
        // 3 (left) is the fallback, so any direction outside 1 to 3 gives type 3. Example:
        // direction 2 gives type 1, which is what getType returns for the right arrow.
        var integer = 3

        when (type)
        {
            1 -> integer = 0
            2 -> integer = 1
            3 -> integer = 2
        }

        return integer
    }

    // Arrow rotates clockwise: up -> right -> down -> left -> up
    private fun getNextimage(backgroundImage: Int): Int
    {
        return if (backgroundImage == R.drawable.ic_arrow_up_yellow)
        {
            R.drawable.ic_arrow_right_yellow
        } else if (backgroundImage == R.drawable.ic_arrow_right_yellow)
        {
            R.drawable.ic_arrow_down_yellow
        } else if (backgroundImage == R.drawable.ic_arrow_down_yellow)
        {
            R.drawable.ic_arrow_left_yellow
        } else
        {
            R.drawable.ic_arrow_up_yellow
        }
    }

    // Any drawable that is not up, right or down, an image of 0 included, counts as type 3, the
    // same as left.
    private fun getType(backgroundImage: Int): Int
    {
        return when (backgroundImage)
        {
            R.drawable.ic_arrow_up_yellow -> 0
            R.drawable.ic_arrow_right_yellow -> 1
            R.drawable.ic_arrow_down_yellow -> 2
            else -> 3
        }
    }

    // A cell matches if either its background image or its view id equals the given one.
    override fun isViewMatched(view: View, position: Int, backgroundImage: Int, id: Int): Boolean
    {
        val squareImageView = view as SquareImageView
        return squareImageView.backgroundImage == backgroundImage || squareImageView.id == id
    }

    // Expects a SquareImageView; any other view makes the cast throw.
    override fun onClick(v: View?)
    {
        lastViewClicked = v
        val squareImageView = v as SquareImageView
        // Read before setImageResource is called, so type describes the arrow as it was before
        // this click.
        val backgroundImage = squareImageView.backgroundImage
        val nextimage = getNextimage(backgroundImage)

        squareImageView.setImageResource(nextimage)

        // The view already shows the next arrow. Starting a quarter turn back (-90°) and rotating
        // to 0° around the centre makes the new arrow seem to turn clockwise into place. The
        // anticipate interpolator first swings a little further back before the 190 ms turn.
        val anim = RotateAnimation(-90f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)

        anim.interpolator = AnticipateInterpolator()
        anim.duration = 190
        v.startAnimation(anim)

        val type = getType(backgroundImage)

        // Example: clicking an up arrow sends type 0 and new type 1, because the cell now shows
        // the right arrow.
        presenter.onItemClicked(type, getType(nextimage), squareImageView.id)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()

    }

    // Direction codes match getWinningType: 1 up, 2 right, 3 down, anything else left.
    override fun setAskTitle(type: Int)
    {
        when (type)
        {
            1 -> super.setAskTitle(R.string.d16_up)
            2 -> super.setAskTitle(R.string.d16_right)
            3 -> super.setAskTitle(R.string.d16_down)
            else -> super.setAskTitle(R.string.d16_left)
        }
    }

    // Loops over the grid's children, so choices must have at least gridLayout.childCount entries.
    // A null image makes the !! throw.
    override fun setValues(choises: List<RPairDouble<Int, Int>>, rows: Int, columns: Int)
    {
        super.setValues(choises, rows, columns)

        for (j in 0 until gridLayout.childCount)
        {
            val view = gridLayout.getChildAt(j) as SquareImageView
            view.setOnClickListener(this)

            val image = choises[j].second
            view.setImageResource(image!!)

            // An image of 0 hides the cell but still leaves its space in the grid. Its click
            // listener was set just above.
            if (image != null && image == 0)
                view.visibility = View.INVISIBLE
            else
                view.visibility = View.VISIBLE
        }
    }
}
