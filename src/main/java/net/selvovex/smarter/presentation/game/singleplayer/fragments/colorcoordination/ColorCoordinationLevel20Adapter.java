/*
 * Shows a list of color ints as draggable cards and reports their order after each drag. Touching
 * a card's handle while the adapter is enabled asks the ActionDispatcher to start a drag. Each
 * move reported through onItemMove is applied to mItems with adjacent swaps, and when the drag
 * finishes the view holder hands the live list to the presenter's onDragEnded. Clicks on any card
 * go to the presenter's onViewClicked through one shared listener.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseDragRecyclerViewItemsPresenter;
import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4.ItemTouchHelperAdapter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4.ItemTouchHelperViewHolder;
import app.ui.drag.ActionDispatcher;
import net.selvovex.smarter.utils.RLogger;

public class ColorCoordinationLevel20Adapter extends RecyclerView.Adapter<ColorCoordinationLevel20Adapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Holds the card colors in display order. Drag moves reorder this same list, and this list
     * itself, not a copy, is passed to the presenter.
     */
    private final List<Integer> mItems = new ArrayList<>();
    /**
     * When false, handle touches no longer start drags, though clicks still reach the presenter.
     */
    private boolean isEnabled = true;
    private final ActionDispatcher mDragStartListener;
    private final BaseDragRecyclerViewItemsPresenter presenter;
    private final View.OnClickListener clickListener;

    public ColorCoordinationLevel20Adapter(final BaseDragRecyclerViewItemsPresenter presenter, ActionDispatcher dragListener) {
        mDragStartListener = dragListener;
        this.presenter =presenter;

        // One listener is created here and shared by every view holder, so a click is forwarded
        // the same way whatever the card's position.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onViewClicked();
            }
        };
    }

    /**
     * Does not notify the RecyclerView, so it should be followed by addItems, whose
     * notifyDataSetChanged redraws the whole list.
     */
    public void clearItems() {
        mItems.clear();
    }

    public void addItems(List<Integer> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * Returns the live backing list, so any change the caller makes also changes what the adapter
     * shows.
     */
    public List<Integer> getItems() { return mItems; }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.colorcoordination_level5_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.cardView.setCardBackgroundColor(mItems.get(position));
        // A new touch listener is set on every bind, replacing the one left from the holder's
        // previous position.
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!isEnabled) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so other handlers still receive it.
                return false;
            }
        });
    }

    /**
     * Moves one item from fromPosition to toPosition by swapping neighbours, so the items in
     * between shift by one. For example, moving index 1 to index 3 in [A,B,C,D] swaps (1,2) and
     * then (2,3), giving [A,C,D,B].
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        try {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mItems, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mItems, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        } catch (Throwable t) {
            RLogger.printException(t, "onItemMove");
        }
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final CardView cardView;
        final ImageView handleView;

        ItemViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            handleView = itemView.findViewById(R.id.handle);

            cardView.setOnClickListener(clickListener);
            itemView.setOnClickListener(clickListener);
        }

        @Override
        public void onItemSelected() {
        }

        /**
         * Runs when the dragged card is released. The full redraw is attempted, and because any
         * Throwable from it is only logged, the presenter still receives the final order.
         */
        @Override
        public void onItemClear() {
            try {
                notifyDataSetChanged();
            } catch (Throwable t) {
                RLogger.printException(t, "onItemClear");
            }
            presenter.onDragEnded(mItems);
        }

    }
}
