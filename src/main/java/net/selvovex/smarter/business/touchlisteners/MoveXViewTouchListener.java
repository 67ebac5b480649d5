/*
 * Lets the user drag a view horizontally inside its parent by rewriting the left or right margin
 * of its RelativeLayout params; topMargin is never touched. ACTION_DOWN records the finger's
 * offset from the view's leading edge and marks the view pressed. ACTION_MOVE applies that offset
 * to the raw X and clamps the result to the parent's width. ACTION_UP clears the pressed state.
 */
package net.selvovex.smarter.business.touchlisteners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import net.selvovex.smarter.utils.RLogger;
import net.selvovex.smarter.utils.RProperties;

public class MoveXViewTouchListener implements View.OnTouchListener {

	private int xDelta;
	private int yDelta;

	private final boolean isRtl;

	public MoveXViewTouchListener() {
		isRtl = RProperties.isRTL();
		RLogger.v("isRTL: " + isRtl);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		View root = (View) view.getParent();
		final int X = (int) event.getRawX();
		final int Y = (int) event.getRawY();

		RLogger.v("x: " + X);

		int eventaction = event.getAction();
		switch (eventaction & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
				if (isRtl) {
					xDelta = root.getWidth() - X - lParams.rightMargin;
				} else {
					// LTR example: leftMargin 50 and rawX 200 give xDelta 150, so a later move to
					// rawX 260 yields leftMargin 110.
					xDelta = X - lParams.leftMargin;
				}
				RLogger.v("xDela: " + xDelta + ", rightMargin: " + lParams.rightMargin + ", getLeft(): " + root.getLeft() + ", right: " + root.getRight());
				yDelta = Y - lParams.topMargin;
				view.setPressed(true);
				break;

			case MotionEvent.ACTION_MOVE:
				lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
				if (isRtl) {
					lParams.rightMargin = root.getWidth() - X - xDelta;
					lParams.leftMargin = 0;
				} else {
					lParams.leftMargin = X - xDelta;
					lParams.rightMargin = 0;
				}
				lParams.bottomMargin = 0;
				// The active margin (right in RTL, left otherwise) is kept within 0..parentWidth -
				// viewWidth so the view cannot be dragged outside the parent.
				if (isRtl) {
					if (lParams.rightMargin < 0) {
						lParams.rightMargin = 0;
					} else if (lParams.rightMargin > root.getWidth() - view.getWidth()) {
						lParams.rightMargin = root.getWidth() - view.getWidth();
					}
				} else {
					if (lParams.leftMargin < 0) {
						lParams.leftMargin = 0;
					} else if (lParams.leftMargin > root.getWidth() - view.getWidth()) {
						lParams.leftMargin = root.getWidth() - view.getWidth();
					}
				}

				view.setLayoutParams(lParams);

				break;
			case MotionEvent.ACTION_UP:
				view.setPressed(false);
				break;
		}
		root.invalidate();
		// Consuming every event keeps the following MOVE and UP events coming to this listener.
		return true;
	}
}
