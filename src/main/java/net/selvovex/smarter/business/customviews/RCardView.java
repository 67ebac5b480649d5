/*
 * CardView that remembers the int color last passed to setCardBackgroundColor, so
 * getBackgroundColor can return it as a plain int.
 */
package net.selvovex.smarter.business.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;

public class RCardView extends CardView {

    /**
     * Written only by the setCardBackgroundColor(int) override. Colors set through the
     * ColorStateList overload are not recorded here.
     */
    public int cardBackgroundColor;

    public int getBackgroundColor() {
        return cardBackgroundColor;
    }


    public RCardView(Context context) {
        super(context);
    }

    @Override
    public void setCardBackgroundColor(@ColorInt int color) {
        super.setCardBackgroundColor(color);
        cardBackgroundColor = color;
    }

    public RCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
