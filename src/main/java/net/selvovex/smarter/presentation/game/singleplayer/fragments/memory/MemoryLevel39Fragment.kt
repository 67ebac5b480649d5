package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import app.memory.levels.MemoryDeckProvider
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment
import app.game.levels.AnswerChecker
import app.game.levels2.ProgressPuzzleLevel
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel29View

/**
 * True/false memory level that also displays a previous image.
 */
class MemoryLevel39Fragment : BaseTrueFalseLevelFragment(), MemoryLevel29View {

    @BindView
    lateinit var prev_imageView: ImageView

    override val levelId: Int
        get() = 639

    override fun injectDependencies() {
        presenter = ProgressPuzzleLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, MemoryDeckProvider())
    }

    /**
     * showBoard and showPanel both make the same group visible.
     */
    override fun showBoard() {
        noCard_group.visibility = View.VISIBLE
    }

    override fun showPanel() {
        noCard_group.visibility = View.VISIBLE
    }

    override fun setPreviousImage(imageRes: Int) {
        prev_imageView.setImageResource(imageRes)
    }

    override fun getResponseChecker(): AnswerChecker {
        // A new MemoryDeckProvider is created on every call, separate from the one given to the
        // presenter.
        return MemoryDeckProvider()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_slideview_ab
    }
}
