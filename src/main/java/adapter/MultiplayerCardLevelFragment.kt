/*
 * Multiplayer card level that asks the player to select pairs of same-coloured cards. It drives a
 * PairedTilesLevel presenter built from the fragment's services and the hosting activity.
 * zoomOutSome hides a random same-coloured pair, and matchesIndex tells which card a check refers
 * to.
 */
package adapter

import net.selvovex.smarter.R
import android.view.View
import app.level.ui.MultiplayerCardLevelFragment as MultiplayerBaseCardLevelFragment
import app.multiplayer.colors.PairedTilesLevel
import app.palette.ShuffledIconProvider
import app.kotlin.collections.CollectionUtils2
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity

class MultiplayerCardLevelFragment : MultiplayerBaseCardLevelFragment<PairedTilesLevel>(), View.OnClickListener {

    override fun onCreatedViewSuccessfully(hasSavedGame: Boolean) {
        super.onCreatedViewSuccessfully(hasSavedGame)
        animateAskText(R.string.select_pairs_of_same_color)
    }

    override fun injectDependencies() {
        // The activity must be a MultiplayerLevelActivity with a non-null dataStore and also a
        // MultiplayerApiObserver, or the cast or the !! throws.
        presenter = PairedTilesLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            analyticsRepository,
            ShuffledIconProvider(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver,
            2
        )
    }

    override fun zoomOutSome(index: Int, backgroundImage: Int, viewId: Int, isSuccess: Boolean) {
        val size = gridLayout.childCount
        var selectedColor = 0;
        // The first visible card in shuffled order that does not match the checked card gives its
        // colour and is hidden. The next card later in that order with the same colour is then
        // hidden and the loop stops; a colour of 0 means nothing has been picked yet.
        for (i in CollectionUtils2.shuffledCopy((0 until size))) {
            if (selectedColor == 0) {
                val childView = gridLayout.getChildAt(i);
                if (!matchesIndex(index, backgroundImage, viewId, childView)) {
                    if (gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                        selectedColor = (gridLayout.getChildAt(i) as RCardView).backgroundColor
                        gridLayout.getChildAt(i).visibility = View.INVISIBLE;
                    }
                }
            } else {
                val card = gridLayout.getChildAt(i) as RCardView
                if (card.backgroundColor == selectedColor) {
                    gridLayout.getChildAt(i).visibility = View.INVISIBLE
                    break;
                }
            }
        }
    }

    override fun matchesIndex(index: Int, backgroundImage: Int, viewId: Int, view: View): Boolean {
        // A nonzero index is a card colour to compare; otherwise the card is identified by its
        // view id.
        if (index != 0 && view is RCardView) return view.backgroundColor == index
        else return view.id == viewId
    }

    override fun getLevelId() = 806

}
