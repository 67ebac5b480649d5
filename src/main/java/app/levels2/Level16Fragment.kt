/*
 * Level 16 reuses the square-grid fragment, supplying its id, texts and a GridTapLevel presenter
 * that gets a RepeatingLevelProvider as its level data.
 */
package app.levels2

import app.accuracy.GridTapLevel
import app.ui.util.StringResources

class Level16Fragment : SquareGridFragmentB() {

    override fun getLevelId(): Int {
        return 16
    }

    override fun getDefaultText(): String {
        return StringResources.getString(2131820927)
    }

    override fun setAskTitle() {
        animateAskText(2131820610)
    }


    override fun injectDependencies() {
        presenter = GridTapLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, RepeatingLevelProvider())
    }
}
