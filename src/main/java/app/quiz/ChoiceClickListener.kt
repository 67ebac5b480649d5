/*
 * Click handler that hands a tapped choice to the ChoiceLevelPresenter of a TimeUnitFragment by
 * passing the choice's second element; the cast assumes that fragment's presenter is a
 * ChoiceLevelPresenter.
 */
package app.quiz

import android.view.View
import app.game.level2.ChoiceLevelPresenter
import net.selvovex.entities.levels.RPairTriple as IntTriple

class ChoiceClickListener(val fragment: TimeUnitFragment, val choice: IntTriple<Int, String, String>, val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // All three branches, including else, make the same call, so the value of kind does not
        // change the outcome.
        when (kind) {
            0 -> {
                (fragment.presenter as ChoiceLevelPresenter).onChoiceSelected(choice.second)
            }

            1 -> {
                (fragment.presenter as ChoiceLevelPresenter).onChoiceSelected(choice.second)
            }

            else -> {
                (fragment.presenter as ChoiceLevelPresenter).onChoiceSelected(choice.second)
            }
        }
    }
}
