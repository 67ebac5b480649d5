/*
 * A true/false level that uses the progress-puzzle layout, driven by a ProgressPuzzleLevel
 * presenter built over a MemoryCardDeckSmall. The first and the next level both show noCardView in
 * the same way. setPosition puts the given image in the previous-position view and tints it with
 * the theme's progress color. showResult applies the same tint to the result image.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import app.game.levels.AnswerChecker
import app.game.levels2.MemoryLevel29View
import app.game.levels2.ProgressPuzzleLevel
import app.memory.levels.MemoryCardDeckSmall
import app.ui.util.ThemeResources
import butterknife.BindView
import connecter.ConnecterHeader
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class MemoryLevel6Fragment_29 : BaseTrueFalseLevelFragment(), MemoryLevel29View {

    @BindView(R.id.prev_imageView)
    lateinit var prev_imageView: ImageView

    override fun showFirstLevel() {
        noCardView.visibility = View.VISIBLE
    }

    override fun showNextLevel() {
        noCardView.visibility = View.VISIBLE
    }

    override fun setPosition(imageId: Int) {
        prev_imageView.setImageResource(imageId)
        prev_imageView.setColorFilter(ThemeResources.colorProgress)
    }

    override fun getLevelId() = 606

    override fun getLayoutResId(): Int = R.layout.fragment_progress_puzzle

    /**
     * The getter builds a new MemoryCardDeckSmall on every read, separate from the deck handed to
     * the presenter in injectDependencies.
     */
    override val dependencies: AnswerChecker get() = MemoryCardDeckSmall()

    override fun injectDependencies() {
        presenter = ProgressPuzzleLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                MemoryCardDeckSmall()
        )
    }


    /**
     * The tint is applied after the base class has shown the result, so it is set on whatever
     * image that call left in place.
     */
    override fun showResult(resultHeader: ConnecterHeader) {
        super.showResult(resultHeader)
        imageView.setColorFilter(ThemeResources.colorProgress)
    }
}
