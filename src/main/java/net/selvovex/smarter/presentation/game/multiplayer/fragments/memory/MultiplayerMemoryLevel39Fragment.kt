/*
 * Hosts a multiplayer true/false memory level. injectDependencies builds a SequenceLevel presenter
 * around a CardDeck and the activity's data store and API observer. The presenter then drives the
 * screen through the BarLevelHost callbacks, which show the main image and set the previous-card
 * image.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel39GeneratorImpl as CardDeck
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import app.multiplayer.memory.BarLevelHost
import app.multiplayer.memory.SequenceLevel
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment

class MultiplayerMemoryLevel39Fragment : MultiplayerBaseTrueFalseLevelFragment(), BarLevelHost {

    @BindView(R.id.prev_imageView)
    lateinit var prev_imageView: ImageView

    override fun getLevelId(): Int
        = 639

    override fun showMainImage() {
        imageView.visibility = View.VISIBLE
    }

    override fun revealMainImage() {
        imageView.visibility = View.VISIBLE
    }

    /**
     * Requires prev_imageView to be bound already, because reading the lateinit field before
     * binding throws.
     */
    override fun setPrevImageResource(imageResId: Int) {
        prev_imageView.setImageResource(imageResId)
    }

    /**
     * Each read builds a new CardDeck, separate from the one passed to the presenter, so no state
     * is shared between the two.
     */
    override val answerChecker: BaseTrueFalseLevelGenerator
        get() = CardDeck()

    override fun injectDependencies() {
        val cardDeck = CardDeck()
        // The activity must be a MultiplayerLevelActivity with a non-null dataStore and must also
        // be a MultiplayerApiObserver; otherwise these casts and the !! throw.
        val dataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver = activity as MultiplayerApiObserver
        presenter = (SequenceLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, cardDeck, dataStore, apiObserver))
    }

    override fun getLayoutResId(): Int
        = 2131492940
}
