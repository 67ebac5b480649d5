/*
 * Runs multiplayer level 25 as a grid of SquareImageView cells, each showing a drawable from the
 * choice list, under a TapGridLevel presenter fed by a DrawableSequenceProvider. buildGrid adds
 * width×height clickable cells with generated ids. updateGrid runs the base update, then shows
 * every cell, wires the click listener and sets its image. A tap passes the cell's backgroundImage
 * and id to checkStep, and matchesIndex compares those same two values.
 */
package selvolix

import android.view.View
import android.view.ViewGroup
import app.levels2.DrawableSequenceProvider
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import multiplayer.accuracy.TapGridLevel
import app.game.base2.LevelView
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity

class SquareGridLevelFragment : MultiplayerBaseGridLayoutLevelFragment<TapGridLevel>(), LevelView, View.OnClickListener {
    override fun getLevelId(): Int = 25

    override val defaultText: String
        get() = StringResources.getString(R.string.game_finding_faces_ask)

    override fun getLayoutResId(): Int = R.layout.level_finding_faces_2

    fun showHint() = animateAskText(R.string.drag_matching_pairs_hint)

    override fun updateGrid(
            width: Int,
            height: Int,
            choises: List<*>
    ) {
        // The loop indexes choises by child position, so choises needs at least childCount
        // entries. Each entry's second value must be an Int drawable resource, or the cast throws.
        super.updateGrid(width, height, choises)
        for (i in 0 until gridLayout.childCount) {
            val imageView = gridLayout.getChildAt(i) as SquareImageView
            imageView.visibility = View.VISIBLE
            imageView.setOnClickListener(this)
            imageView.setImageResource((choises[i] as IntPair<*, *>).second as Int)
        }

    }

    override fun matchesIndex(
            index: Int,
            indexFactor: Int,
            indexChoose: Int,
            view: View
    ): Boolean {
        val imageView = view as SquareImageView
        // Either condition is enough. A click passes the cell's own id as indexChoose, so the
        // tapped cell always matches itself. A matching indexFactor can also select other cells
        // with the same backgroundImage.
        return imageView.backgroundImage == indexFactor || imageView.id == indexChoose
    }

    override fun injectDependencies() {
        presenter = TapGridLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                DrawableSequenceProvider(),
                (activity as MultiplayerLevelActivity).dataStore!!,
                activity as MultiplayerApiObserver
        )
    }

    override fun buildGrid(
            width: Int,
            height: Int
    ) {
        var layoutParams: ViewGroup.LayoutParams
        // The same 10 dp margin goes to setupGrid and to every cell's layout params.
        var margin = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, width, height, margin)
        val stepsLimit = height * width
        for (i in 0 until stepsLimit) {
            val imageView = SquareImageView(gridLayout.context)
            layoutParams = GridLayoutHelper.createLayoutParams(margin)
            imageView.layoutParams = layoutParams
            // Generated ids keep cells distinct, which matchesIndex relies on when it matches by
            // indexChoose.
            imageView.id = View.generateViewId()
            imageView.isClickable = true
            imageView.background = getSelectableBackground()
            gridLayout.addView(imageView)
        }

    }

    override fun onClick(v: View?) {
        val imageView = v as SquareImageView
        // index is always 0 here. A null view, or a view that is not a SquareImageView, throws on
        // the cast.
        presenter.checkStep(0, imageView.backgroundImage, imageView.id)
    }
}
