/*
 * Subclasses RWheelLayout without adding behaviour, and each constructor only forwards to the
 * matching superclass constructor.
 */
package net.selvovex.smarter.presentation.category.wheel;

import android.content.Context;
import android.util.AttributeSet;

import net.selvovex.smarter.business.customviews.wheel.RWheelLayout;

public class CategoriesWheelLayout extends RWheelLayout {
    public CategoriesWheelLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls the (Context, AttributeSet) form, so this constructor lets the type
     * be declared in XML.
     */
    public CategoriesWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoriesWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
