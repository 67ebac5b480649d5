/*
 * Draws one skin preview card in that skin's colors rather than the app's current theme.
 * onBindSkin wraps the item context in the skin's style, resolves drawables and theme attributes
 * against it, and paints the sample cards, titles and select button. isSelected picks between the
 * selected and select states. The select card carries the adapter's click listener, which is set
 * once when the holder is created.
 */
package net.selvovex.smarter.presentation.skins

import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import net.selvovex.presenters.skins.SkinsItemViewModel
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.business.customviews.square.SquareCardView
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

class SkinsViewHolder(itemView: View, clickListener: View.OnClickListener) : RecyclerView.ViewHolder(itemView), SkinsItemViewModel {

    /**
     * Only select_cardView gets the listener, so the adapter finds the row position from that
     * card's parent.
     */
    init {
        val select_cardView = itemView.findViewById<CardView>(R.id.select_cardView)
        select_cardView!!.setOnClickListener(clickListener)
    }

    override fun onBindSkin(skinStyle: Int, count: Int, isPrev: Boolean, isSelected: Boolean, nativeAd: Any) {
        // Resources read through wrapper.theme take the skin's attribute values, which lets every
        // row preview a different skin side by side.
        val wrapper = ContextThemeWrapper(itemView.context, RColor.getStyleFromSkinId(skinStyle))

        // Passing the theme lets theme attributes referenced inside the drawable resolve to the
        // skin's colors.
        val card2Drawable = ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.ic_skins_card_2, wrapper.theme)
        val card2 = itemView.findViewById<ImageView>(R.id.card2)
        card2.setImageDrawable(card2Drawable)

        val bgDrawable = ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.skin_card_bg, wrapper.theme)
        card2.background = bgDrawable
        itemView.findViewById<LinearLayout>(R.id.card3).background = ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.skin_card_bg, wrapper.theme)
        itemView.findViewById<ConstraintLayout>(R.id.cardView).background = ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.skin_card_bg, wrapper.theme)


        // With resolveRefs set to true, resolveAttribute follows references to the final value, so
        // data holds the color int; if the skin style lacks the attribute, the TypedValue stays
        // zeroed.
        val typedValue5 = TypedValue()
        wrapper.theme.resolveAttribute(R.attr.thumbnail_card_color, typedValue5, true)
        itemView.findViewById<SquareCardView>(R.id.card1).setCardBackgroundColor(typedValue5.data)

        ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.ic_skins_card_1, wrapper.theme)
            .also { itemView.findViewById<ImageView>(R.id.imageView1).setImageDrawable(it) }

        val typedValue6 = TypedValue()
        wrapper.theme.resolveAttribute(R.attr.on_background_color, typedValue6, true)
        itemView.findViewById<RAutoResizeTextView>(R.id.title1).setTextColor(typedValue6.data)

        itemView.findViewById<RAutoResizeTextView>(R.id.title1).text = RColor.getSkinTextColor(skinStyle)

        val typedValue7 = TypedValue()
        wrapper.theme.resolveAttribute(R.attr.on_background_secondary_color, typedValue7, true)
        itemView.findViewById<RAutoResizeTextView>(R.id.title2).setTextColor(typedValue7.data)

        itemView.findViewById<RAutoResizeTextView>(R.id.title2).text = RColor.getSkinTextDarkOrLight(skinStyle)

        val typedValuePrimary = TypedValue()
        wrapper.theme.resolveAttribute(R.attr.primary_color, typedValuePrimary, true)
        itemView.findViewById<CardView>(R.id.select_cardView).setCardBackgroundColor(typedValuePrimary.data)

        val typedValueOnPrimary = TypedValue()
        wrapper.theme.resolveAttribute(R.attr.on_primary_color, typedValueOnPrimary, true)
        itemView.findViewById<TextView>(R.id.select_textView).setTextColor(typedValueOnPrimary.data)

        // Both branches set the text and the icons because holders are reused; without the else
        // branch, a row once bound as selected would keep the check icon.
        if (isSelected) {
            itemView.findViewById<TextView>(R.id.select_textView).text = RStringUtils.getString(R.string.selected)
            itemView.findViewById<TextView>(R.id.select_textView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_check_skin, 0, 0, 0)

            // compoundDrawables is ordered left, top, right, bottom, so index 0 is the left slot.
            // Only when that slot holds the check icon is it tinted; then every drawable present
            // gets an SRC_IN filter with RColor.on_primary_color, which comes from RColor, not
            // from the skin wrapper.
            if ((itemView.findViewById<TextView>(R.id.select_textView)).compoundDrawables[0] != null) {
                (itemView.findViewById<TextView>(R.id.select_textView)).compoundDrawables[0].setTint(RColor.on_primary_color)
                itemView.findViewById<TextView>(R.id.select_textView).compoundDrawables?.forEach {
                    it?.setColorFilter(RColor.on_primary_color, PorterDuff.Mode.SRC_IN)
                }
            }
        } else {
            itemView.findViewById<TextView>(R.id.select_textView).text = RStringUtils.getString(R.string.select)

            itemView.findViewById<TextView>(R.id.select_textView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, 0, 0)
        }
    }
}
