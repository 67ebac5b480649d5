/*
 * Shows a reorderable list of color cards: each int in mItems becomes a CardView background, and
 * touching an item's handle starts a drag through the ActionDispatcher. As the drag passes rows,
 * onItemMove rewrites mItems. When the item is released, onItemClear refreshes the list and hands
 * mItems to the presenter's onDragEnded. Taps on a card or its row go to the presenter's
 * onViewClicked. Callers fill the list with clearItems followed by addItems.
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

public class ColorCoordinationLevel5Adapter extends RecyclerView.Adapter<ColorCoordinationLevel5Adapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * The live order the player builds; getItems and onDragEnded hand out this same list, not a
     * copy.
     */
    private final List<Integer> mItems = new ArrayList<>();
    private final BaseDragRecyclerViewItemsPresenter presenter;
    private final ActionDispatcher mDragStartListener;

    /**
     * Only gates starting a drag from the handle; taps still reach the presenter while disabled.
     */
    private boolean isEnabled = true;

    private final View.OnClickListener clickListener;

    public ColorCoordinationLevel5Adapter(final BaseDragRecyclerViewItemsPresenter presenter, ActionDispatcher dragStartListener) {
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
     * Does not notify the RecyclerView, so the old rows stay on screen until addItems calls
     * notifyDataSetChanged.
     */
    public void clearItems() {
        mItems.clear();
    }

    public void addItems(List<Integer> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setIsEnabled(boolean value) {
        isEnabled = value;
    }

    public List<Integer> getItems() {
        return mItems;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.colorcoordination_level5_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.cardView.setCardBackgroundColor(mItems.get(position));
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false in every case leaves the touch unconsumed; a drag begins only on
                // ACTION_DOWN and only while enabled.
                if(!isEnabled) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        try {
            // Adjacent swaps move one item and shift the ones between it and the target by one
            // place. Example: [A,B,C,D] moved from 1 to 3 swaps (1,2) then (2,3), giving
            // [A,C,D,B].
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
        } catch (Throwable throwable) {
            RLogger.printException(throwable, "onItemMove");
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        final CardView cardView;
        final ImageView handleView;

        ItemViewHolder(View itemView){
            super(itemView);

            cardView = itemView.findViewById(R.id.card_view);
            handleView = itemView.findViewById(R.id.handle);
            cardView.setOnClickListener(clickListener);
            itemView.setOnClickListener(clickListener);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
            try {
                // Full refresh after the drop, then the final order is reported; onDragEnded runs
                // even if the refresh throws.
                notifyDataSetChanged();
            } catch (Throwable throwable) {
                RLogger.printException(throwable, "onItemClear");
            }
            presenter.onDragEnded(mItems);
        }
    }

}
