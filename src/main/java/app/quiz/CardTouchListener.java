/*
 * Starts a card drag when a finger goes down on it while the adapter is enabled, passing this
 * card's holder to the adapter's owner.
 */
package app.quiz;

import android.view.MotionEvent;
import android.view.View;

import app.cardlist.CardAdapter;

import app.ui.drag.ActionDispatcher;

public final class CardTouchListener implements View.OnTouchListener {
    public final CardAdapter presenter;
    public final CardViewHolder viewHolder;

    public CardTouchListener(CardAdapter presenter, CardViewHolder holder) {
        this.presenter = presenter;
        this.viewHolder = holder;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        CardAdapter presenter = this.presenter;
        if(presenter.enabled && event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ActionDispatcher) presenter.owner).onStartDrag(viewHolder);
        }
        // Returning false leaves the touch unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }

}
