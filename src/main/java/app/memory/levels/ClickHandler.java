/*
 * Sends a view click to one of several targets, chosen by an integer mode that is fixed at
 * construction, so one listener class can serve the level screens and the card list adapter. Mode
 * 2 turns the tapped card back into its adapter position and passes that item's text to the
 * adapter's owner.
 */
package app.memory.levels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import app.cardlist.CardAdapter;
import app.game.levels2.IndexedLevel;
import app.game.levels2.MemoryRoundCallbacks;
import app.game.levels2.WordMemoryLevel;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;

    public final Object target;

    public ClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Modes outside 0 to 3 match no case, so the click does nothing. The target must have the
        // type its mode casts to, or a ClassCastException is thrown.
        switch (mode) {
            case 0:
                ((WordMemoryLevel) target).onTouchReleased();
                return;
            case 1:
                ((MemoryRoundCallbacks) target).onTouchReleased();
                break;
            case 2:
                CardAdapter cardAdapter = (CardAdapter) target;
                // While the adapter's enabled flag is false, card taps are dropped without any
                // lookup.
                if (cardAdapter.enabled) {
                    RecyclerView recyclerView = (RecyclerView) cardAdapter.extra;
                    // The position returned here is used directly as the index into the adapter's
                    // items.
                    int adapterPosition = recyclerView.getChildAdapterPosition(view);
                    // Negative positions are dropped before items is indexed.
                    if (adapterPosition < 0) {
                        return;
                    }
                    ((MemoryRoundCallbacks) cardAdapter.owner).onTextSelected((String) cardAdapter.items.get(adapterPosition));
                    return;
                }
                return;
            case 3:
                ((IndexedLevel) target).onTouchReleased();
                break;
        }
    }
}
