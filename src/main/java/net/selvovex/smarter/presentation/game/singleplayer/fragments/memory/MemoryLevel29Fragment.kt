/*
 * Supplies a true/false memory level whose answering is handled by BaseTrueFalseLevelFragment.
 * This class provides the layout, level id 629 and a ProgressPuzzleLevel presenter built on a
 * MemoryCardDeckLarge. As MemoryLevel29View, it shows the card resource id passed to setPosition
 * in prev_imageView.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import app.game.levels.AnswerChecker
import app.game.levels2.MemoryLevel29View
import app.game.levels2.ProgressPuzzleLevel
import app.memory.levels.MemoryCardDeckLarge
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class MemoryLevel29Fragment : BaseTrueFalseLevelFragment(), MemoryLevel29View {

    @BindView(R.id.prev_imageView)
    lateinit var prev_imageView: ImageView

    override fun getLayoutResId(): Int
        = R.layout.fragment_memory_level_29

    override fun getLevelId(): Int
        = 629

    /**
     * Each read builds a new MemoryCardDeckLarge, separate from the one given to the presenter.
     */
    override val dependencies: AnswerChecker
        get() = MemoryCardDeckLarge()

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
                MemoryCardDeckLarge()
        )
    }

    /**
     * showFirstLevel and showNextLevel both only make noCardView visible.
     */
    override fun showFirstLevel() {
        noCardView.visibility = View.VISIBLE
    }

    override fun showNextLevel() {
        noCardView.visibility = View.VISIBLE
    }

    override fun setPosition(currentCardResourceId: Int) {
        prev_imageView.setImageResource(currentCardResourceId)
    }

}
