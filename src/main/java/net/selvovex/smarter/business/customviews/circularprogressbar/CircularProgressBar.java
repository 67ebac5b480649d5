/*
 * Draws a circular progress ring that starts at the top of the view and sweeps clockwise by
 * progressAngle degrees, with the matching whole percentage written in its centre. setProgress
 * animates toward percentage × 3.6 degrees through a ValueAnimator whose update listener is a
 * BarLevelHost built with this view. The colour and width setters store their value and
 * invalidate, so the next onDraw uses it. One Paint serves both the arc and the text, so onDraw
 * resets each property it needs before each use.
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

public class CircularProgressBar extends View {

    public final boolean showText;
    public final boolean roundCap;
    public final Paint paint;
    /**
     * Sweep of the arc in degrees; 100 percent maps to 360, and setProgress always animates from
     * the current value.
     */
    public float progressAngle = 0.0F;
    /**
     * Stroke width in pixels; onDraw also insets the arc's bounds by half of it so the stroke
     * stays inside the square.
     */
    public int strokeWidth = 20;
    public int progressColor;
    public int textColor;
    public int viewWidth;
    public int viewHeight;

    public CircularProgressBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // The ring fits the shorter side: a 200 x 300 view with stroke 20 gives bounds (10, 10,
        // 190, 190).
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
            this.paint.setTextSize((float) Math.min(this.viewWidth, this.viewHeight) / 5.0F);
            this.paint.setTextAlign(Paint.Align.CENTER);
            // The shared paint still carries the arc's stroke width and colour, so both are reset
            // before the text is drawn.
            this.paint.setStrokeWidth(0.0F);
            this.paint.setColor(this.textColor);
            int xPos = canvas.getWidth() / 2;
            float yPos = (float) (canvas.getHeight() / 2);
            // Ascent is negative and descent positive, so subtracting their mean moves the
            // baseline down to centre the glyphs: ascent -30 and descent 10 shift yPos by +10.
            yPos -= (this.paint.descent() + this.paint.ascent()) / 2.0F;
            StringBuilder sb = new StringBuilder();
            // Truncates, so an angle of 359 shows 99 percent rather than 100, and 270 shows 75.
            int percent = (int) (this.progressAngle * (float) 100 / (float) 360);
            canvas.drawText(HideCardsAction.appendWithSuffix(percent, "%", sb), xPos, (int) yPos, this.paint);
        }

    }

    public void setProgress(int percentage) {
        // Starting from the current angle lets a new call continue smoothly from wherever the ring
        // is, for example from 90 to 270 for setProgress(75).
        ValueAnimator animator = ValueAnimator.ofFloat(progressAngle, percentage * 3.6F);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration((long) 400);
        animator.addUpdateListener(new BarLevelHost(this, 2));
        animator.start();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressWidth(int progressWidth) {
        this.strokeWidth = progressWidth;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }
}
