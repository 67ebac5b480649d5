/*
 * Rounded-rectangle outline provider for a MotionLabel, sized from the stored label rather than
 * the view argument. Variant 0 computes the radius as half the shorter side times the round
 * percent. A 200×40 label at percent 1 gets radius 20. Any other variant uses the label's round
 * value directly.
 */
package app.imagefx;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionLabel;

public final class RoundedLabelOutline extends ViewOutlineProvider {
    public final int variant;
    public final MotionLabel motionLabel;

    public RoundedLabelOutline(MotionLabel motionLabel, int i) {
        this.variant = i;
        this.motionLabel = motionLabel;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.variant) {
            case 0:
                MotionLabel label = this.motionLabel;
                int width = label.getWidth();
                int height = label.getHeight();
                outline.setRoundRect(0, 0, width, height, (Math.min(width, height) * label.getRoundPercent()) / 2.0f);
                return;
            default:
                MotionLabel label2 = this.motionLabel;
                outline.setRoundRect(0, 0, label2.getWidth(), label2.getHeight(), label2.getRound());
                return;
        }
    }
}
