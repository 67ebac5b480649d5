/*
 * A true/false level with a ProgressPuzzleLevel presenter, which is given a ColorChoiceLevel and
 * set to mode 1 once built. The view callbacks show noCardView at the start of each level, paint
 * prev_imageView through setPosition, and show the result's title and colour in showResult.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import app.game.levels.AnswerChecker
import app.game.levels.LogicLevelPresenter
import app.game.levels2.MemoryLevel29View
import app.game.levels2.ProgressPuzzleLevel
import connecter.ConnecterHeader
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment
import app.palette.ColorChoiceLevel

class ColorCoordinationLevel30Fragment : BaseTrueFalseLevelFragment(), MemoryLevel29View {

    @BindView(net.selvovex.smarter.R.id.prev_imageView)
    lateinit var prev_imageView: ImageView

    override fun getLayoutResId(): Int {
        return 2131492939
    }

    override fun getLevelId(): Int {
        return 830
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
     * The getter builds a new ColorChoiceLevel on every read, separate from the one given to the
     * presenter.
     */
    override val dependencies: AnswerChecker get() {
        return ColorChoiceLevel()
    }

    /**
     * The presenter is cast to LogicLevelPresenter to set its mode, so ProgressPuzzleLevel must be
     * one or the cast throws.
     */
    override fun injectDependencies() {
        presenter = ProgressPuzzleLevel(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                ColorChoiceLevel())
        (presenter as LogicLevelPresenter).mode = 1
    }

    /**
     * result.position is used directly as a colour value. Animations are cleared before the title
     * and colour are shown.
     */
    override fun showResult(result: ConnecterHeader) {
        clearAnimations()
        showTitle(result.title)
        imageView.visibility = View.VISIBLE
        imageView.setBackgroundColor(result.position)
    }

}
