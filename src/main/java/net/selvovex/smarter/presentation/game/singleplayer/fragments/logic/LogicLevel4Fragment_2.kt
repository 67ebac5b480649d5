/*
 * Runs a true/false level with id 404 on the base true/false fragment, fed by
 * LogicLevel2GeneratorImpl. It adds a visible tutorial question line and a short timer pause after
 * the first result.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import android.view.View
import android.widget.TextView

import net.selvovex.entities.levels.logic.TrueFalseItem
import connecter.ConnecterHeader
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel4Fragment_2 : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator {
        return LogicLevel2GeneratorImpl()
    }

    override fun getLevelId(): Int = 404

    override fun onViewInflated() {
        super.onViewInflated()
        // Both lines use safe calls, so nothing is set if inflatedView is null or has no
        // tv_question view.
        inflatedView?.findViewById<TextView>(R.id.tv_question)?.text = RStringUtils.getString(R.string.tutorial_tap_check_if_true)
        inflatedView?.findViewById<TextView>(R.id.tv_question)?.visibility = View.VISIBLE
    }

    override fun showResult(trueFalseItem: ConnecterHeader) {
        super.showResult(trueFalseItem)

        // Pauses the timer for one second, only in the first round, after the base has shown the
        // result.
        if (presenter.isFirstRound()) pauseTimerForSeconds(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
