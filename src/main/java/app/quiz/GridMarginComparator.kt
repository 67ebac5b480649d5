/*
 * Orders CardViews by one of their RelativeLayout margins, the right margin when useRightMargin is
 * set and the left one otherwise, in ascending order. fragmentNumber 0 takes the first branch and
 * any other value the second. Each card must carry RelativeLayout.LayoutParams, or the casts throw
 * ClassCastException during sorting.
 */
package app.quiz

import android.widget.RelativeLayout

import androidx.cardview.widget.CardView

import java.util.Comparator

import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel8Fragment

class GridMarginComparator constructor(
        private val useRightMargin: Boolean,
        private val fragmentNumber: Int
) : Comparator<CardView> {

    /**
     * The result comes from Int.compareTo, so it is negative, zero or positive, and a sort using
     * this comparator puts the card with the smaller margin first.
     */
    override fun compare(lhs: CardView, rhs: CardView): Int {

        when (fragmentNumber) {
            0 -> {
                val MATH_20 = MathLevel20Fragment.X
                val marginRightLHS = (lhs.layoutParams as RelativeLayout.LayoutParams).rightMargin
                val marginRightRHS = (rhs.layoutParams as RelativeLayout.LayoutParams).rightMargin
                val marginLeftLHS = (lhs.layoutParams as RelativeLayout.LayoutParams).leftMargin
                val marginLeftRHS = (rhs.layoutParams as RelativeLayout.LayoutParams).leftMargin

                // Equal margins give 0. With right margins 10 and 20 the
                // result is -1 and lhs sorts first.
                return if (useRightMargin) marginRightLHS.compareTo(marginRightRHS) else marginLeftLHS.compareTo(marginLeftRHS)
            }
            else -> {
                val MATH_8 = MathLevel8Fragment.X
                val marginLeftLHS = (lhs.layoutParams as RelativeLayout.LayoutParams).leftMargin
                val marginRightLHS = (lhs.layoutParams as RelativeLayout.LayoutParams).rightMargin
                val marginLeftRHS = (rhs.layoutParams as RelativeLayout.LayoutParams).leftMargin
                val marginRightRHS = (rhs.layoutParams as RelativeLayout.LayoutParams).rightMargin

                // With useRightMargin false and left margins 30 and 5, the result is positive and
                // rhs sorts before lhs.
                return if (useRightMargin) marginRightLHS.compareTo(marginRightRHS) else marginLeftLHS.compareTo(marginLeftRHS)

            }
        }
    }

}
