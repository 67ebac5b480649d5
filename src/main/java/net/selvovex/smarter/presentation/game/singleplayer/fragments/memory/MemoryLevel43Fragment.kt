/*
 * Runs a true/false memory level whose base fragment handles answering. This subclass makes
 * noCardView visible when a level starts or advances. It draws the previous image in
 * prev_imageView, tinted with the theme progress color. The ProgressPuzzleLevel presenter is built
 * around a MemoryLevel43Deck.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import connecter.ConnecterHeader
import app.game.levels.AnswerChecker
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment
import app.game.levels2.MemoryLevel29View
import app.game.levels2.ProgressPuzzleLevel
import app.ui.util.ThemeResources

class MemoryLevel43Fragment : BaseTrueFalseLevelFragment(), MemoryLevel29View {

    @BindView(R.id.prev_imageView)
    lateinit var prev_imageView: ImageView

    override fun getLevelId() = 643

    override fun getLayoutResId() = R.layout.fragment_memory_level_43

    override fun showFirstLevel() {
        // The first level and each following level make the same visibility change.
        noCardView.visibility = View.VISIBLE
    }

    override fun showNextLevel() {
        noCardView.visibility = View.VISIBLE
    }

    override fun setPosition(resId: Int) {
        // setPosition receives a drawable resource id, and the tint is reapplied after each image
        // change.
        prev_imageView.setImageResource(resId)
        prev_imageView.setColorFilter(ThemeResources.colorProgress)
    }

    override fun injectDependencies() {
        presenter = ProgressPuzzleLevel(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                MemoryLevel43Deck())
    }

    override fun showResult(result: ConnecterHeader) {
        super.showResult(result)
        // Tints the main image again after the base class has drawn the result.
        imageView.setColorFilter(ThemeResources.colorProgress)
    }

    /**
     * Each read builds a new MemoryLevel43Deck, separate from the instance given to the presenter.
     */
    override val dependencies: AnswerChecker get() = MemoryLevel43Deck()
}
