/*
 * Circular highlight shape for an overlay. update fits the circle around a target view, draw
 * paints it at drawRadius, and contains hit-tests a touch against radius. drawRadius starts at the
 * group size, so the painted circle begins large, and collapse shrinks it to the hit radius. With
 * no view but a group, the circle sits at the group's center with radius zero.
 */
package app.highlight;

import overlay.HighlightShape;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public final class CircleHighlight extends HighlightShape {
    /**
     * Painted radius, kept apart from radius, which is used for hit-testing.
     */
    public float drawRadius = 10000.0f;
    public float groupSize = 10000.0f;
    public float radius = 50.0f;

    @Override // overlay.HighlightShape
    public final void draw(Canvas canvas) {
        canvas.drawCircle(this.centerX, this.centerY, this.drawRadius, this.paint);
    }

    @Override // overlay.HighlightShape
    public final boolean contains(MotionEvent motionEvent) {
        float rawX = motionEvent.getRawX();
        float x = this.centerX;
        // Distance from the touch's raw coordinates to the center, compared with radius; for
        // center (250,330), radius 60 and touch (286,378), the offsets 36 and 48 give distance 60,
        // which counts as inside.
        return Math.sqrt(Math.abs(Math.pow(rawX - x, 2.0d) + Math.pow(motionEvent.getRawY() - this.centerY, 2.0d))) <= ((double) this.radius);
    }

    @Override // overlay.HighlightShape
    public final void collapse() {
        this.drawRadius = this.radius;
    }

    @Override // overlay.HighlightShape
    public final void update(int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            // Circle around the view's center, padded by i.
            this.radius = (Math.max(view.getMeasuredWidth(), view.getMeasuredHeight()) / 2) + i;
            this.groupSize = Math.max(viewGroup.getHeight(), viewGroup.getWidth());
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // The center is the window location plus half the laid-out size; location (200,300)
            // and size 100x60 give (250,330).
            this.centerX = location[0] + (view.getWidth() / 2);
            float height = (view.getHeight() / 2) + location[1];
            this.centerY = height;
            float x = this.centerX;
            float r = this.radius;
            // Bounds are the square around the circle, truncated to int: left 190, right 310, top
            // 270 and bottom 390 for that example.
            this.left = (int) (x - r);
            this.right = (int) (x + r);
            this.top = (int) (height - r);
            this.bottom = (int) (height + r);
        } else if (viewGroup != null) {
            this.radius = 0.0f;
            this.groupSize = viewGroup.getHeight();
            this.centerX = viewGroup.getMeasuredWidth() / 2;
            this.centerY = viewGroup.getMeasuredHeight() / 2;
            this.right = 0;
            this.left = 0;
            this.top = 0;
            this.bottom = 0;
        }
        // Runs even when both arguments are null, and then only resets drawRadius to the last
        // group size.
        this.drawRadius = this.groupSize;
    }
}
