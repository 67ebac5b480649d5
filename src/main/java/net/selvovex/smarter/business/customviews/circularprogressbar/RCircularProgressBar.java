/*
 * Draws a circular progress ring from the top of the view, clockwise by progressAngle degrees,
 * with the truncated percentage centred inside. setProgress animates the sweep toward percentage ×
 * 3.6 degrees over 400 ms with deceleration, handing each frame to a BarLevelHost listener built
 * with this view and 3. The colour and width setters store the value and call invalidate, and
 * onDraw reconfigures the single shared Paint for the arc and then for the text on every pass.
 */
package net.selvovex.smarter.business.customviews.circularprogressbar;

import dispatch.HideCardsAction;

import ui.BarLevelHost;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class RCircularProgressBar extends View {

    public final boolean showText;
    public final boolean roundCap;
    public final Paint paint;
    /**
     * Current sweep in degrees, drawn from -90 so zero is the top; 180 draws the right half of the
     * ring.
     */
    public float progressAngle = 0.0F;
    public int strokeWidth = 20;
    public int progressColor;
    public int textColor;
    public int viewWidth;
    public int viewHeight;

    public RCircularProgressBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public RCircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.showText = true;
        this.roundCap = true;
        this.progressColor = -16777216;
        this.textColor = -16777216;
        this.paint = new Paint(1);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.viewWidth = this.getWidth();
        this.viewHeight = this.getHeight();
        // With a 300 x 200 view and stroke 20, the arc uses the square (10, 10, 190, 190) at the
        // top left.
        int diameter = Math.min(this.viewWidth, this.viewHeight);
        float halfStrokeWidth = (float) this.strokeWidth / 2.0F;
        RectF rectF = new RectF(halfStrokeWidth, halfStrokeWidth, (float) diameter - halfStrokeWidth, (float) diameter - halfStrokeWidth);
        this.paint.setColor(this.progressColor);
        this.paint.setStrokeWidth((float) this.strokeWidth);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeCap(this.roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rectF, -90.0F, this.progressAngle, false, this.paint);
        if (this.showText) {
            // Text height is a fifth of the shorter side, so 40 for a 200-pixel ring.
            this.paint.setTextSize((float) Math.min(this.viewWidth, this.viewHeight) / 5.0F);
            this.paint.setTextAlign(Paint.Align.CENTER);
            // Reset because the arc pass left the paint at the stroke width and progress colour.
            this.paint.setStrokeWidth(0.0F);
            this.paint.setColor(this.textColor);
            int xPos = canvas.getWidth() / 2;
            float yPos = (float) (canvas.getHeight() / 2);
            // Moves the baseline by half of (descent + ascent) so the text's vertical middle sits
            // on the canvas centre.
            yPos -= (this.paint.descent() + this.paint.ascent()) / 2.0F;
            StringBuilder sb = new StringBuilder();
            // Example: 216 degrees gives 216 × 100 / 360 = 60, drawn with the "%" suffix.
            int percent = (int) (this.progressAngle * (float) 100 / (float) 360);
            canvas.drawText(HideCardsAction.appendWithSuffix(percent, "%", sb), xPos, (int) yPos, this.paint);
        }

    }

    public void setProgress(int percentage) {
        // The target is 3.6 degrees per percent, so 50 becomes 180; the animation begins at the
        // angle currently shown.
        ValueAnimator animator = ValueAnimator.ofFloat(progressAngle, percentage * 3.6F);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration((long) 400);
        animator.addUpdateListener(new BarLevelHost(this, 3));
        animator.start();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressWidth(int progressWidth) {
        // Only stored here; the arc bounds and stroke change on the next onDraw triggered by
        // invalidate.
        this.strokeWidth = progressWidth;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

}
