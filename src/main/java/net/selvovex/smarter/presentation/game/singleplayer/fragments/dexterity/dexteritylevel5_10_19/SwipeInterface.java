/*
 * Callbacks for the four swipe directions; extending View.OnClickListener means implementers must
 * also handle onClick.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19;

import android.view.View;

public interface SwipeInterface extends View.OnClickListener {

    public void onSwipedToLeft();

    public void onSwipedToRight();

    public void onSwipedToUp();

    public void onSwipedToBottom();

}
