/*
 * Lets the user drag a view freely inside its parent by rewriting the view's RelativeLayout
 * margins. ACTION_DOWN stores the finger's offset from the view's leading edge in xDelta and
 * yDelta. Each ACTION_MOVE subtracts that offset from the raw screen position to get the new
 * margins, then clamps them so the view stays within the parent. In right-to-left layouts,
 * rightMargin carries the horizontal position instead of leftMargin.
 */
package net.selvovex.smarter.business.touchlisteners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import net.selvovex.smarter.utils.RLogger;
import net.selvovex.smarter.utils.RProperties;

public class MoveViewTouchListener implements View.OnTouchListener {

	private int xDelta;
	private int yDelta;

	/**
	 * Read once in the constructor, so an existing listener keeps the direction it was built with.
	 */
	private final boolean isRtl;

	public MoveViewTouchListener() {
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
					// In RTL the offset is measured from the parent's right side. With parent
					// width 500, rawX 300 and rightMargin 50, xDelta is 150, so a move to rawX 250
					// gives rightMargin 500 - 250 - 150 = 100.
					xDelta = root.getWidth() - X - lParams.rightMargin;
				} else {
					xDelta = X - lParams.leftMargin;
				}
				RLogger.v("xDela: " + xDelta + ", rightMargin: " + lParams.rightMargin + ", getLeft(): " + root.getLeft() + ", right: " + root.getRight());
				yDelta = Y - lParams.topMargin;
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
				lParams.topMargin = Y - yDelta;
				lParams.bottomMargin = 0;
				// Keeps the horizontal margin within 0..parentWidth - viewWidth: with a parent of
				// 500 and a view of 100, the margin tops out at 400.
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

				if (lParams.topMargin < 0) {
					lParams.topMargin = 0;
				} else if (lParams.topMargin > root.getHeight() - view.getHeight()) {
					lParams.topMargin = root.getHeight() - view.getHeight();
				}
				view.setLayoutParams(lParams);

				break;
		}
		root.invalidate();
		// Returning true consumes every event, DOWN included, so the view goes on receiving the
		// MOVE events that follow.
		return true;
	}
}
