/*
 * Reuses the base memorize-image level with MemoryLevel16GeneratorImpl as its source. It then
 * refills every card with an image taken from the pair's second value, tinted with the on-cards
 * color. Each card also gets the cards background color and the borderless ripple foreground.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.utils.RColor

class MemoryLevel16Fragment : BaseMemorizeImageLevelFragment() {

    override fun provideGenerator() = MemoryLevel16GeneratorImpl()

    override fun setValues(choises: List<RPairDouble<Int, Int>>, correctCardsCount: Int, initialCount: Int) {
        super.setValues(choises, correctCardsCount, initialCount)

        // If the fragment is detached, the method returns after the base setValues and leaves the
        // cards untouched.
        val activity = activity ?: return
        for (nextInt in 0 until gridLayout.childCount) {
            val imageView = RImageView(activity)
            // Here second is used as a drawable resource id, unlike level 13, which reads first as
            // a color.
            imageView.setImageResource(choises[nextInt].second)
            imageView.setColorFilter(RColor.on_cards_background)
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val cardView = gridLayout.getChildAt(nextInt) as CardView
            cardView.setCardBackgroundColor(RColor.cards_background)
            cardView.foreground = rippleBorderLessDrawable

            // After clearing, the new image is the card's only child.
            cardView.removeAllViews()
            cardView.removeAllViewsInLayout()
            cardView.addView(imageView)
            cardView.visibility = View.VISIBLE
        }
    }

    override fun getLevelId() = 616

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
