/*
 * Lays out a vertical line inside one of three line views once the view has a size: kind 0 casts
 * the view to the level 10 type, kind 1 to level 3 and any other kind to level 8, so a mismatched
 * view throws ClassCastException. While the view's height is still 0, the runnable instead posts a
 * TaskRunnable holding itself for 1000 ms later. Otherwise it sets the stroke width from the view
 * width, centres the line horizontally and stores its vertical ends in the view's fields.
 */
package app.accuracy.ui;

import androidx.appcompat.widget.AppCompatTextView;

import app.dispatch2.TaskRunnable;

import app.ui.util.RandomUtils;

import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel3LineView;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView;

public final class AccuracyLayoutRunnable implements Runnable {

    public final int kind;
    public final AppCompatTextView view;
    public final float ratio;

    public AccuracyLayoutRunnable(float ratio, int kind, AppCompatTextView view) {
        this.kind = kind;
        this.view = view;
        this.ratio = ratio;
    }

    @Override
    public final void run() {

        float spareA = 0f;

        switch (kind) {
            case 0:
                AccuracyLevel10LineView lineView = (AccuracyLevel10LineView) view;
                if (lineView.getHeight() == 0) {
                    lineView.postDelayed(new TaskRunnable(this, 17), 1000);
                } else {
                    // Kind 0 sizes the stroke by ratio and insets the line by one width from top
                    // and bottom, so width 100 and height 600 give y from 100 to 500.
                    lineView.spareA = lineView.getWidth() * ratio;
                    lineView.paint.setStrokeWidth(lineView.spareA);
                    // Integer division: a width of 101 puts the line at x 50.
                    lineView.startX = lineView.getWidth() / 2;
                    lineView.endX = lineView.startX;

                    lineView.getHeight();
                    lineView.startY = lineView.getWidth();
                    lineView.endY = lineView.getHeight() - lineView.getWidth();
                    spareA = lineView.startY;
                }
                break;
            case 1:
                AccuracyLevel3LineView lineView2 = (AccuracyLevel3LineView) view;
                if (lineView2.getHeight() == 0) {
                    lineView2.postDelayed(new TaskRunnable(this, 20), 1000);
                } else {
                    float widthX, height;
                    lineView2.spareA = lineView2.getWidth() * 0.45f;
                    lineView2.paint.setStrokeWidth(lineView2.spareA);
                    lineView2.startX = lineView2.getWidth() / 2;
                    lineView2.endX = lineView2.startX;

                    height = lineView2.getHeight();
                    // Here ratio sets the line length instead, so height 1000 and ratio 0.3 give a
                    // length of 300.
                    lineView2.spareB = height * ratio;
                    widthX = lineView2.spareA;

                    int min = (int) widthX;
                    // The start y falls between the stroke width and 80% of the height left over;
                    // with width 100 (stroke 45) that is 45 to 560, and 570 is passed as the upper
                    // value.
                    int max = (int) ((lineView2.getHeight() - lineView2.spareB) * 0.80f);
                    int y = RandomUtils.randomBetween(min, min <= max ? max + 10 : max);

                    lineView2.startY = y;
                    lineView2.endY = y + lineView2.spareB;
                }
                break;
            default:
                AccuracyLevel8LineView lineView3 = (AccuracyLevel8LineView) view;
                if (lineView3.getHeight() == 0) {
                    lineView3.postDelayed(new TaskRunnable(this, 21), 1000);
                } else {
                    // Same steps as kind 1, but the stroke is half the width.
                    lineView3.spareA = lineView3.getWidth() * 0.50f;
                    lineView3.paint.setStrokeWidth(lineView3.spareA);
                    lineView3.startX = lineView3.getWidth() / 2;
                    lineView3.endX = lineView3.startX;

                    float widthX;
                    float height;
                    height = lineView3.getHeight();
                    lineView3.spareB = height * ratio;
                    widthX = lineView3.spareA;

                    int min = (int) widthX;
                    int max = (int) ((lineView3.getHeight() - lineView3.spareB) * 0.80f);
                    int y = RandomUtils.randomBetween(min, min <= max ? max + 10 : max);

                    lineView3.startY = y;
                    lineView3.endY = y + lineView3.spareB;

                    spareA = lineView3.spareA;

                    lineView3.getWidth();
                }
        }
    }
}
