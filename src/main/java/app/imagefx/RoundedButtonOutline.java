/*
 * Outline provider that gives an ImageFilterButton a rounded-rectangle outline the size of the
 * stored button, ignoring the view argument. Variant 0 derives the corner radius as min(width,
 * height) × round percent / 2. For example, a 100×60 button with percent 1 gets radius 30, fully
 * rounded ends. Any other variant uses the button's absolute round value.
 */
package app.imagefx;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

public final class RoundedButtonOutline extends ViewOutlineProvider {
    public final int variant;
    public final ImageFilterButton button;

    public RoundedButtonOutline(ImageFilterButton imageFilterButton, int i) {
        this.variant = i;
        this.button = imageFilterButton;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.variant) {
            case 0:
                ImageFilterButton imageButton = this.button;
                int width = imageButton.getWidth();
                int height = imageButton.getHeight();
                outline.setRoundRect(0, 0, width, height, (Math.min(width, height) * imageButton.getRoundPercent()) / 2.0f);
                return;
            default:
                ImageFilterButton imageButton2 = this.button;
                outline.setRoundRect(0, 0, imageButton2.getWidth(), imageButton2.getHeight(), imageButton2.getRound());
                return;
        }
    }
}
