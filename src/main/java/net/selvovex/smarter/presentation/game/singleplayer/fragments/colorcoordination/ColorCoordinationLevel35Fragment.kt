/*
 * A true/false level whose ProgressPuzzleLevel presenter is given a ColorPaletteLevel, and whose
 * presenter mode is left as built. The view callbacks show noCardView at the start of each level,
 * colour prev_imageView through setPosition, and show the result's title and colour in showResult.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import app.game.levels.AnswerChecker
import app.game.levels2.MemoryLevel29View
import app.game.levels2.ProgressPuzzleLevel
import connecter.ConnecterHeader
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment
import app.palette.ColorPaletteLevel

class ColorCoordinationLevel35Fragment : BaseTrueFalseLevelFragment(), MemoryLevel29View {

    @BindView(net.selvovex.smarter.R.id.prev_imageView)
    lateinit var prev_imageView: ImageView

    override fun getLayoutResId(): Int {
        return 2131492939
    }

    override fun getLevelId(): Int {
        return 835
    }

    override fun showFirstLevel() {
        noCardView.visibility = View.VISIBLE
    }

    override fun showNextLevel() {
        noCardView.visibility = View.VISIBLE
    }

    override fun setPosition(color: Int) {
        prev_imageView.setBackgroundColor(color)
    }

    /**
     * A new ColorPaletteLevel is created on each read, separate from the instance held by the
     * presenter.
     */
    override val dependencies: AnswerChecker get() {
        return ColorPaletteLevel()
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
                ColorPaletteLevel())
    }

    /**
     * The result's position field is passed to setBackgroundColor as a colour value once running
     * animations have been cleared.
     */
    override fun showResult(result: ConnecterHeader) {
        clearAnimations()
        showTitle(result.title)
        imageView.visibility = View.VISIBLE
        imageView.setBackgroundColor(result.position)
    }

}
