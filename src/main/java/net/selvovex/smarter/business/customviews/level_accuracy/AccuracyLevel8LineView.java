/*
 * A text view that draws one anti-aliased, round-capped line from the public start fields to the
 * public end fields on top of its text. Both setColor and getColor go straight to the paint, so
 * the color is held only there. setFactor records the value returned by getFactor and posts an
 * AccuracyLayoutRunnable in mode 2, deferring that work to a later turn of the view's queue.
 */
package net.selvovex.smarter.business.customviews.level_accuracy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import app.accuracy.ui.AccuracyLayoutRunnable;

public class AccuracyLevel8LineView extends AppCompatTextView {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float factor;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float spareA;
    public float spareB;

    public float getFactor() {
        return factor;
    }

    public AccuracyLevel8LineView(Context context) {
        super(context);

        initPaint();
    }

    public AccuracyLevel8LineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public AccuracyLevel8LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    /**
     * The paint is already built with ANTI_ALIAS_FLAG, so setAntiAlias here only repeats it; the
     * round cap and join give the line rounded ends.
     */
    public final void initPaint() {
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }

    @ColorInt
    public int getColor() {
        return paint.getColor();
    }

    public void setFactor(float factor) {
        this.factor = factor;
        post(new AccuracyLayoutRunnable(factor, 2, this));
    }
}
