/*
 * Supplies the card layout and default prompt to the base grid fragment, then colors each grid
 * child with the first value of its choice pair and hides any card whose color is 0. Taps go to
 * the presenter as the card's color, a fixed 0 and the view id. New choices slide the grid out to
 * the left and back in from the right. Clearing animations is moved from view teardown to activity
 * destruction.
 */
package app.level.ui

import android.view.View
import app.cardlist.LevelCallbackTask
import app.game.levels.ChoiceSelector
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.StringResources as ResourceUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

/**
 * Grid level whose choices are colored cards.
 *
 * @param T type of the level presenter
 */
abstract class CardGridLevelFragment<T : ChoiceSelector> : BaseGridLayoutLevelFragment<T>(), View.OnClickListener {

    override fun getDefaultText(): String {
        return ResourceUtils.getString(R.string.quiz_default_card)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_level_card_list
    }

    /**
     * Both the out and in phases of the slide take 200 ms. The choices, correct number and mode
     * are passed on to a LevelCallbackTask.
     */
    final override fun animateChoices(correctNumber: Int, mode: Int, choises: List<*>) {
        animateOutToLeftInFromRight(
            LevelCallbackTask(this, choises, correctNumber, mode, 1),
            gridLayout, gridLayout, 200L, 200L)
    }

    override fun isCardTarget(value: Int, text: Int, colorId: Int, view: View): Boolean {
        // A colorId of INITIAL_STATE (0) means "match by color". For example, value 0xFF00FF00
        // matches an RCardView with that background, and any view that is not a card never
        // matches. Any other colorId matches by view id instead.
        return if (colorId == INITIAL_STATE){
            return if(view is RCardView) {
                view.backgroundColor == value
            } else
                false
        } else{
            return view.id == colorId
        }
    }

    override fun updateGrid(correctNumber: Int, mode: Int, choises: List<*>) {
        super.updateGrid(correctNumber, mode, choises)
        // Each child must be an RCardView, and choices needs at least childCount IntPair entries,
        // indexed in the same order as the children.
        for(i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as RCardView
            view.setCardBackgroundColor((choises[i] as IntPair<Int, Int>).first)
            view.foreground = getSelectableBackground()
            // INVISIBLE keeps the empty card's cell in the grid, so the other cards do not shift
            // position.
            if((choises[i] as IntPair<Int, Int>).first == 0){
                view.visibility = View.INVISIBLE
            }else{
                view.visibility = View.VISIBLE
            }
        }
    }

    override fun onViewInflated() {
        // Turned off here because onDestroyedActivity calls clearAnimations itself.
        clearAnimationsOnDestroy = false
    }

    override fun onClick(v: View) {
        presenter.onTileTapped((v as RCardView).backgroundColor, 0, v.id)
    }

    final override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        clearAnimations()
    }

    companion object {
        /**
         * Sentinel colorId that tells isCardTarget to compare background colors.
         */
        const val INITIAL_STATE = 0
    }
}
