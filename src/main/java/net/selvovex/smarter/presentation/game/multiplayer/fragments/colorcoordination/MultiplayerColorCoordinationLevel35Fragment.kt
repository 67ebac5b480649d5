/*
 * Shows a multiplayer true/false colour round driven by a SequenceLevel presenter and a level-35
 * generator. The presenter calls back into this view to set the header colour and title, the
 * previous colour and the visibility of the no card. The fragment itself holds no answer logic.
 * Answers are judged through the generator and the base true/false fragment.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel35GeneratorImpl
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import connecter.ConnecterHeader
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import app.multiplayer.memory.BarLevelHost as MultiplayerTrueFalseColorView
import app.multiplayer.memory.SequenceLevel
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment

class MultiplayerColorCoordinationLevel35Fragment :
    MultiplayerBaseTrueFalseLevelFragment(), MultiplayerTrueFalseColorView {

    override fun getLevelId(): Int = 835

    @BindView(R.id.prev_imageView)
    lateinit var prev_imageView: ImageView

    /**
     * Both revealMainImage and showMainImage only make the no card visible. Neither one touches
     * the main image.
     */
    override fun revealMainImage() {
        getButtonsLayout().visibility = View.VISIBLE
    }

    override fun showMainImage() {
        getButtonsLayout().visibility = View.VISIBLE
    }

    /**
     * The answer button that round 1 keeps hidden (nothing to compare with yet): the "no" card, as the
     * single-player level 35 shows noCardView in both steps.
     */
    private fun getButtonsLayout(): View = no_cardView

    override fun setPrevImageResource(color: Int) {
        // The previous colour is shown as a plain background fill on prev_imageView.
        prev_imageView.setBackgroundColor(color)
    }

    override fun showHeader(header: ConnecterHeader) {
        // Animations are cleared before the new title animates, so a previous round's animation
        // does not run over it.
        clearAnimations()
        animateAskTitle(header.title)

        imageView.visibility = View.VISIBLE
        // header.position is used directly as a colour value for the background.
        imageView.setBackgroundColor(header.position)
    }

    /**
     * This builds a second generator, separate from the instance given to the presenter in
     * injectDependencies.
     */
    override val answerChecker: BaseTrueFalseLevelGenerator get() = MultiplayerColorCoordinationLevel35GeneratorImpl()

    override fun getLayoutResId(): Int = R.layout.multiplayer_fragment_color_coordination_level_35

    override fun injectDependencies() {
        // The presenter gets its own generator instance, and the host activity must meet the same
        // MultiplayerLevelActivity and MultiplayerApiObserver requirements as the other levels.
        this.presenter = SequenceLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            MultiplayerColorCoordinationLevel35GeneratorImpl(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
    }
}
