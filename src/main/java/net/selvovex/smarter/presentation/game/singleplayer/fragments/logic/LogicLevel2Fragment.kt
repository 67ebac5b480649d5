/*
 * Sets up a true/false level whose statements come from LogicLevel2GeneratorImpl and which reports
 * 402 as its level id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import android.view.View
import android.widget.TextView
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel2Fragment : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator = LogicLevel2GeneratorImpl()

    override fun getLevelId(): Int = 402

    override fun onViewInflated() {
        super.onViewInflated()
        // After the base inflation step, the tutorial text is filled in and then made visible. The
        // safe calls make each step do nothing if inflatedView is null or the layout has no
        // tutorial_textView.
        inflatedView?.findViewById<TextView?>(R.id.tutorial_textView)?.text = RStringUtils.getString(R.string.tutorial_logic_2)

        inflatedView?.findViewById<TextView?>(R.id.tutorial_textView)?.visibility = View.VISIBLE
    }
}
