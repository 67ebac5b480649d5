/*
 * Supplies a rounded-rectangle outline sized to the stored ImageFilterView, whatever view is
 * passed in. With variant 0 the radius scales with the shorter side: an 80×80 view with round
 * percent 0.5 gets radius 80 × 0.5 / 2 = 20. Other variants take the view's fixed round radius
 * unchanged.
 */
package app.imagefx;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class RoundedImageOutline extends ViewOutlineProvider {
    public final int variant;
    public final ImageFilterView imageFilterView;

    public RoundedImageOutline(ImageFilterView imageFilterView, int i) {
        this.variant = i;
        this.imageFilterView = imageFilterView;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.variant) {
            case 0:
                ImageFilterView imageView = this.imageFilterView;
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                outline.setRoundRect(0, 0, width, height, (Math.min(width, height) * imageView.getRoundPercent()) / 2.0f);
                return;
            default:
                ImageFilterView imageView2 = this.imageFilterView;
                outline.setRoundRect(0, 0, imageView2.getWidth(), imageView2.getHeight(), imageView2.getRound());
                return;
        }
    }
}
