package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import app.game.levels.AnswerChecker
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel29View
import app.game.levels2.ProgressPuzzleLevel
import app.memory.levels.MemoryCardDeckSmall
import app.ui.util.ThemeResources
import butterknife.BindView
import connecter.ConnecterHeader
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class MemoryLevel6Fragment_29 : BaseTrueFalseLevelFragment(), MemoryLevel29View {

    @BindView
    lateinit var prev_imageView: ImageView

    /**
     * Both numpad entry points only reveal noCardView.
     */
    override fun showNumpad() {
        noCardView.visibility = View.VISIBLE
    }

    override fun showNumpadOnResult() {
        noCardView.visibility = View.VISIBLE
    }

    override fun setPreviousImage(imageId: Int) {
        prev_imageView.setImageResource(imageId)
        // The previous image is tinted with the progress color, the same as the result image.
        prev_imageView.setColorFilter(ThemeResources.colorProgress)
    }

    override val levelId = 606

    override val layoutResId: Int = R.layout.fragment_progress_puzzle

    /**
     * Each call builds a new MemoryCardDeckSmall, separate from the one passed to the presenter.
     */
    override fun getDependencies(): AnswerChecker = MemoryCardDeckSmall()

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


    override fun showResult(resultHeader: ConnecterHeader) {
        // The tint is applied after super.showResult, so it is the last change made to imageView.
        super.showResult(resultHeader)
        imageView.setColorFilter(ThemeResources.colorProgress)
    }
}
