/*
 * Runs level 432 as a tap-image level on grid data from LogicLevel32GeneratorImpl. It asks for
 * either the biggest or the smallest image and shows a wrong-image message when the player fails.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.BaseTapLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTapImageLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel32Fragment : BaseTapImageLevelFragment() {

    override fun getLevelId(): Int = 432

    /**
     * After super sets up the presenter, this passes the round count to setPauseReadTextRounds.
     * The cast throws ClassCastException if presenter is non-null and of another type; if
     * presenter is null, the call is skipped.
     */
    override fun injectDependencies() {
        super.injectDependencies()
        (presenter as BaseTapLevelPresenter?)?.setPauseReadTextRounds(getTotalRounds())
    }

    override fun provideLevelGenerator(): BaseGridLayoutLevelGenerator {
        return LogicLevel32GeneratorImpl()
    }

    /**
     * true selects the biggest-size prompt, false the smallest-size prompt.
     */
    override fun setAskTitle(biggestImages: Boolean) {
        if (biggestImages) {
            setAskTitle(R.string.logic_biggest_size)
        } else {
            setAskTitle(R.string.logic_smallest_size)
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_image)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
