/*
 * Memory level that keeps the base grid setup and then restyles every cell as a card holding one
 * tinted image. setValues lets the base class build and fill the grid first, because its loop
 * casts each child to CardView and replaces that child's content.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.utils.RColor

class MemoryLevel42Fragment : BaseMemorizeImageLevelFragment() {

    override fun getLevelId(): Int
        = 642

    override fun provideGenerator() = MemoryLevel42GeneratorImpl()

    override fun getTotalRounds(): Int {
        // Daily play is fixed at 3 rounds; otherwise the base count applies.
        return if (isDaily) 3 else super.getTotalRounds()
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)
        // With no activity attached, the cells are left exactly as the base class made them.
        activity?.let { activity ->
            for (i in 0 until gridLayout.childCount) {
                val imageView = RImageView(activity)
                imageView.setImageResource(choises[i].second)
                imageView.setColorFilter(RColor.on_cards_background)

                imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                val cardView = gridLayout.getChildAt(i) as CardView
                cardView.setCardBackgroundColor(RColor.cards_background)
                cardView.foreground = rippleBorderLessDrawable
                // Emptying the card first keeps exactly one image per card across repeated calls.
                cardView.removeAllViews()
                cardView.removeAllViewsInLayout()
                cardView.addView(imageView)
                cardView.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
