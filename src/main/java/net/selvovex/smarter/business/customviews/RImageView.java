/*
 * AppCompatImageView that records the color and resource id passed through its setters, so they
 * can be read back later.
 */
package net.selvovex.smarter.business.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

public class RImageView extends AppCompatImageView {

    /**
     * Starts at 0. Only the setBackgroundColor(int) override below writes it, so setBackground or
     * drawable setters leave it unchanged.
     */
    public int imageBackgroundColor;
    public int imageBackgroundResource;

    public int getBackgroundColor() {
        return imageBackgroundColor;
    }

    /**
     * Returns the last id given to setBackgroundResource or setImageResource, because both write
     * the same field. For example, setBackgroundResource(a) followed by setImageResource(b)
     * returns b.
     */
    public int getBackgroundImage() {
        return imageBackgroundResource;
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
        imageBackgroundColor = color;
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
        imageBackgroundResource = resid;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // This overwrites any background resource id stored earlier.
        imageBackgroundResource = resId;
    }

    public RImageView(Context context) {
        super(context);
    }

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
