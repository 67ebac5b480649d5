package app.dispatch2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cardlist.CardAdapter;
import app.game.levels2.IndexedLevel;
import app.game.levels2.RandomOrderLevel;
import app.game.levels2.WordMemoryLevel;
import app.multiplayer.memory.ShuffleLevel;

/**
 * The answer tap on one card of a CardAdapter list: CardAdapter binds it to the card of the holder
 * now showing a position, and it hands the level the item at that position. kind picks the level
 * the adapter's owner is: 1 = ShuffleLevel (type 0), 2 = WordMemoryLevel (type 9), 3 and 4 =
 * RandomOrderLevel (types 10 and 12), 5 = IndexedLevel (type 15). Taps while the adapter is
 * disabled, or on a holder that no longer shows a position, are dropped.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final CardAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public DispatchClickListener(int kind, CardAdapter adapter, RecyclerView.ViewHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CardAdapter adapter = this.adapter;
        if (!adapter.enabled) {
            return;
        }
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        Object item = adapter.items.get(position);
        switch (kind) {
            case 1:
                ((ShuffleLevel) adapter.owner).onItemClicked((Integer) item);
                return;
            case 2:
                ((WordMemoryLevel) adapter.owner).onAnswerSelected(item.toString());
                return;
            case 3:
            case 4:
                ((RandomOrderLevel) adapter.owner).onOptionTapped((Integer) item);
                return;
            default:
                ((IndexedLevel) adapter.owner).onTextSelected(item.toString());
        }
    }
}
