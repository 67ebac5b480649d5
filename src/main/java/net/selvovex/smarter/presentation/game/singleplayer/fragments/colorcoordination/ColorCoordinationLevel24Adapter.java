/*
 * Displays a reorderable list of colour values as tinted cards and reports the player's final
 * order to the presenter. The fragment fills it with clearItems followed by addItems. Pressing a
 * card's handle asks the ActionDispatcher to start a drag, but only while enabled. Each move step
 * reorders mItems through onItemMove. When the dragged card is released,
 * ItemViewHolder.onItemClear refreshes the list and passes mItems to presenter.onDragEnded. Clicks
 * on a card or its row go to presenter.onViewClicked.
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

public class ColorCoordinationLevel24Adapter extends RecyclerView.Adapter<ColorCoordinationLevel24Adapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Colour ints in display order. Drag moves reorder this list in place, and the same instance
     * is handed out by getItems and onDragEnded, so holders of it see later moves.
     */
    private final List<Integer> mItems = new ArrayList<>();

    private final ActionDispatcher mDragStartListener;
    private final View.OnClickListener clickListener;
    private final BaseDragRecyclerViewItemsPresenter<Integer> presenter;
    /**
     * Only the handle's touch listener checks this flag, so clicks still reach
     * presenter.onViewClicked while dragging is disabled.
     */
    private boolean isEnabled = true;

    public ColorCoordinationLevel24Adapter(final BaseDragRecyclerViewItemsPresenter<Integer> presenter, ActionDispatcher dragStartListener) {
        mDragStartListener = dragStartListener;
        this.presenter = presenter;

        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              presenter.onViewClicked();
            }
        };
    }

    /**
     * Empties the list without notifying the RecyclerView; the refresh comes from addItems, which
     * calls notifyDataSetChanged, so the two should be called as a pair.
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

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.colorcoordination_level5_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The item value itself is the ARGB colour int applied to the card.
        holder.cardView.setCardBackgroundColor(mItems.get(position));
        // The listener is set again on every bind so that it captures the holder now showing this
        // position.
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!isEnabled){
                    return false;
                }
                // The drag begins on first contact rather than after a long press. Returning false
                // leaves the event unconsumed, so the handle's normal touch handling still runs.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        try {

            // Adjacent swaps slide the dragged item one slot at a time. Moving from 1 to 3 in
            // [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B], so B lands at 3 and C and D shift up
            // by one.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mItems, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mItems, i, i - 1);
                }
            }

            // The notification follows the list change so the adapter's positions match mItems. If
            // anything throws, it is logged and true is still returned.
            notifyItemMoved(fromPosition, toPosition);
        }catch (Throwable throwables){
            RLogger.printException(throwables, "onItemMove");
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

    public List<Integer> getItems(){
        return mItems;
    }

    /**
     * Declared as an inner class so that holders can reach clickListener, presenter, mItems and
     * the adapter's notify methods.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        final CardView cardView;
        final ImageView handleView;

        ItemViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            handleView = itemView.findViewById(R.id.handleView);

            cardView.setOnClickListener(clickListener);
            itemView.setOnClickListener(clickListener);
        }

        @Override
        public void onItemSelected() {
        }

        /**
         * Runs when a drag is released. The full rebind settles the views after the moves, and
         * onDragEnded receives the final order even if that refresh throws.
         */
        @Override
        public void onItemClear() {
            try {
                notifyDataSetChanged();
            }catch (Throwable throwables){
                RLogger.printException(throwables, "onItemClear");
            }

            presenter.onDragEnded(mItems);
        }
    }
}
