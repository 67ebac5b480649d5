/*
 * Paints a compass face in white 2 px strokes: a circle centred in the view, a rectangle around
 * its full measured bounds, a needle from the centre along a direction, and that direction as text
 * starting at the centre. All positions come from the measured width and height.
 */
package net.selvovex.smarter.business.customviews.level_dexterity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RCompassView extends View {

    public Paint paint;

    public RCompassView(Context context) {
        super(context);
        initPaint();
    }

    public RCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RCompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setTextSize(25);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final int drx = getMeasuredWidth() / 2;
        final int dry = getMeasuredHeight() / 2;
        // 60% of the smaller half-size. A 400x200 view gives r = 60, within the 100 px
        // half-height, so the circle fits inside the view.
        final float r = (float) (Math.min(drx, dry) * 0.6);


        // direction is fixed at 0, so the needle always ends straight above the centre at (drx,
        // dry - r) and the label reads 0.0. The angle is converted to radians using 3.143 and
        // negated, so a direction of 90 would point the needle to the left of centre.
        final float direction = 0;
        canvas.drawCircle(drx, dry, r, paint);

        canvas.drawRect(0,0, getMeasuredWidth(), getMeasuredHeight(), paint);

        //draw line
        canvas.drawLine(drx, dry,
                (float) (drx + r * Math.sin(-direction / 180 * 3.143)),
                (float) (dry - r * Math.cos(-direction / 180 * 3.143)),
                paint
        );

        //draw float direction
        canvas.drawText(String.valueOf(direction), drx, dry, paint);
    }

}
