/*
 * Outline provider for a MotionButton that draws a rounded rectangle covering the stored button's
 * full width and height. Variant 0 treats round percent as a fraction of half the shorter side. So
 * a 120×48 button at percent 0.5 gets radius 12. Other variants pass the button's absolute round
 * radius straight through.
 */
package app.imagefx;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionButton;

public final class RoundedMotionButtonOutline extends ViewOutlineProvider {
    public final int variant;
    public final MotionButton button;

    public RoundedMotionButtonOutline(MotionButton motionButton, int i) {
        this.variant = i;
        this.button = motionButton;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.variant) {
            case 0:
                MotionButton imageButton = this.button;
                int width = imageButton.getWidth();
                int height = imageButton.getHeight();
                outline.setRoundRect(0, 0, width, height, (Math.min(width, height) * imageButton.getRoundPercent()) / 2.0f);
                return;
            default:
                MotionButton imageButton2 = this.button;
                outline.setRoundRect(0, 0, imageButton2.getWidth(), imageButton2.getHeight(), imageButton2.getRound());
                return;
        }
    }
}
