/*
 * Click listener that also receives swipes in four directions.
 */
package app.snake;

import android.view.View;

public interface SwipeCallbacks extends View.OnClickListener {

    void onSwipeUp();

    void onSwipeLeft();

    void onSwipeDown();

    void onSwipeRight();
}
