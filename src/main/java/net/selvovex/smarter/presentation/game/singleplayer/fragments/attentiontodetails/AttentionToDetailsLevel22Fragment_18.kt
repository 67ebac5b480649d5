/*
 * Configures a tap-the-image level on BaseTapImageLevelFragment: five rounds from
 * AttentionToDetailsLevel18GeneratorImpl, the atd18_ask title, the wrong-door failure text and
 * level id 122.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTapImageLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class AttentionToDetailsLevel22Fragment_18: BaseTapImageLevelFragment() {

    override fun injectDependencies() {
        super.injectDependencies()
        // Runs after the base injection so that presenter is already set, then configures one
        // pause-to-read-text round on it.
        presenter.setPauseReadTextRounds(1)
    }


    override fun provideLevelGenerator(): BaseGridLayoutLevelGenerator = AttentionToDetailsLevel18GeneratorImpl()
    override fun getTotalRounds(): Int = 5
    override fun setAskTitle(readingText: Boolean) {
        if(readingText) setAskTitle(R.string.atd18_ask)
        else setAskTitle(R.string.atd18_ask)
    }

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_door)

    override fun getLevelId(): Int {
        return 122
    }


}
