/*
 * Runs a true/false memory level on the shared true/false base fragment, backed by a
 * ProgressPuzzleLevel presenter with a MemoryDeckProvider. The presenter shows the card to compare
 * through setPosition. showFirstLevel and showNextLevel both make the inherited noCard_group
 * visible.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import app.memory.levels.MemoryDeckProvider
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment
import app.game.levels.AnswerChecker
import app.game.levels2.ProgressPuzzleLevel
import app.game.levels2.MemoryLevel29View

class MemoryLevel39Fragment : BaseTrueFalseLevelFragment(), MemoryLevel29View {

    @BindView(R.id.prev_imageView)
    lateinit var prev_imageView: ImageView

    override fun getLevelId(): Int
        = 639

    override fun injectDependencies() {
        // The presenter gets its own MemoryDeckProvider, separate from the instance that
        // dependencies returns.
        presenter = ProgressPuzzleLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, MemoryDeckProvider())
    }

    override fun showFirstLevel() {
        noCard_group.visibility = View.VISIBLE
    }

    override fun showNextLevel() {
        noCard_group.visibility = View.VISIBLE
    }

    /**
     * The image resource from the presenter goes into the prev_imageView slot.
     */
    override fun setPosition(imageRes: Int) {
        prev_imageView.setImageResource(imageRes)
    }

    /**
     * Each read builds a new MemoryDeckProvider, used here as the AnswerChecker, so no state is
     * kept between reads.
     */
    override val dependencies: AnswerChecker get() {
        return MemoryDeckProvider()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_slideview_ab
    }
}
