/*
 * Adds a tap-an-image level on top of BaseTapImageLevelFragment. It supplies only this level's
 * generator, a fixed seven rounds, the question title, the failure text and the level id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.view.View

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTapImageLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class AttentionToDetailsLevel18Fragment : BaseTapImageLevelFragment(), View.OnClickListener {

    /**
     * A new generator instance is returned on each call.
     */
    override fun provideLevelGenerator(): BaseGridLayoutLevelGenerator {
        return AttentionToDetailsLevel18GeneratorImpl()
    }

    override fun getTotalRounds(): Int {
        return 7
    }

    override fun setAskTitle(same_item: Boolean) {
        // Both branches pass the same resource, so same_item does not change the title shown.
        if (same_item)
            setAskTitle(2131689623)
        else
            setAskTitle(2131689623)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_door)
    }

    override fun getLevelId(): Int {
        return 118
    }
}
