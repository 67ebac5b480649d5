/*
 * Lets the user drag a view horizontally inside its parent by rewriting its ConstraintLayout
 * leftMargin. ACTION_DOWN stores the finger's offset from that margin and presses the view.
 * ACTION_MOVE sets the margin to raw X minus that offset, clamped to the parent. ACTION_UP
 * releases the press. setMoveEnabled(false) freezes the view in place.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class AccuracyLevel22ViewTouchListener implements View.OnTouchListener {

	private int xDelta;

	private boolean isEnabled = true;

	public void setMoveEnabled(boolean isEnabled){
		this.isEnabled = isEnabled;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// While disabled, events are still consumed, so the view neither moves nor runs its own
		// touch handling.
		if(!isEnabled) return true;
		View root = (View) view.getParent();

		final int X = (int) event.getRawX();
		final int Y = (int) event.getRawY();
		int eventaction = event.getAction();
		switch (eventaction & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				ConstraintLayout.LayoutParams lParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				xDelta = X - lParams.leftMargin;
				view.setPressed(true);
				break;

			case MotionEvent.ACTION_MOVE:
				lParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();

				// Example: leftMargin 40 and a DOWN at rawX 100 give xDelta 60, so a move to rawX
				// 130 puts the margin at 70.
				lParams.leftMargin = X - xDelta;
				lParams.rightMargin = 0;
				lParams.bottomMargin = 0;

				if (lParams.leftMargin < 0) {
					lParams.leftMargin = 0;

				} else if (lParams.leftMargin > root.getWidth() - view.getWidth()) {
					lParams.leftMargin = root.getWidth() - view.getWidth();
				}

				// The finger never sets topMargin; it is only kept within 0..parentHeight -
				// viewHeight.
				if (lParams.topMargin < 0) {
					lParams.topMargin = 0;
				} else if (lParams.topMargin > root.getHeight() - view.getHeight()) {
					lParams.topMargin = root.getHeight() - view.getHeight();
				}
				view.setLayoutParams(lParams);

				break;
			case MotionEvent.ACTION_UP:
				view.setPressed(false);
				break;
		}
		root.invalidate();
		return true;
	}
}
