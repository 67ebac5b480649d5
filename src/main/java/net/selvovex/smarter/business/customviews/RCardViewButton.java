/*
 * CardView that shows a single centered TextView, built by init from every constructor. Text, size
 * and color come from the RCardViewButton styleable attributes when an AttributeSet is given.
 * Otherwise the defaults are empty text, 10dp and white. setText later changes the label.
 */
package net.selvovex.smarter.business.customviews;

import net.selvovex.smarter.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ui.util.DimensionUtils;

public class RCardViewButton extends CardView  {

    public TextView textView;

    public RCardViewButton(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * This runs after the super constructor, so textView stays null until it finishes.
     */
    public final void init(Context context, AttributeSet attrs) {
        String text = "";
        int textSize = DimensionUtils.dpToPx(10.0F);
        int textColor = Color.WHITE;
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RCardViewButton);
            // Indexes 2, 1 and 0 are positions within R.styleable.RCardViewButton.
            // getDimensionPixelOffset truncates to whole pixels and keeps the 10dp default when
            // the attribute is missing.
            textSize = a.getDimensionPixelOffset(2, textSize);
            textColor= a.getColor(1, Color.WHITE);
            // getString returns null when the attribute is absent. The empty-text default
            // therefore applies only when attrs is null.
            text = a.getString(0);
            // The TypedArray is returned to the pool here and must not be read afterwards.
            a.recycle();
        }

        int padding = DimensionUtils.dpToPx(5.0F);

        textView = new TextView(context);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        // The unit is COMPLEX_UNIT_PX because textSize is already in pixels. The default sp unit
        // would scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);
        // wrap_content with center gravity keeps the label centered inside the card whatever size
        // the card is given.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(textView, params);
    }

    /**
     * textView is assigned in every constructor, so this is non-null for any constructed view.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public RCardViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RCardViewButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

}
