/*
 * Backs a reorderable RecyclerView of text cards for a drag-to-order level. On a touch-down, each
 * bound row's handle starts a drag through the ActionDispatcher while the adapter is enabled.
 * Moves arrive through onItemMove, which reorders mItems by adjacent swaps. When the dragged row
 * is released, its holder's onItemClear refreshes the list and hands the new order to
 * presenter.onDragEnded. Taps on any card go to presenter.onViewClicked, and content is loaded
 * with clearItems followed by addItems.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class MathLevel10Adapter extends RecyclerView.Adapter<MathLevel10Adapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Backing list for the rows; onItemMove reorders it in place, and getItems and onDragEnded
     * receive this same instance rather than a copy.
     */
    private final List<String> mItems = new ArrayList<>();

    private final ActionDispatcher mDragStartListener;

    private final View.OnClickListener clickListener;
    private final BaseDragRecyclerViewItemsPresenter<String> presenter;

    /**
     * Only gates starting a drag from the handle; card taps still reach the presenter while this
     * is false.
     */
    private boolean isEnabled = true;

    public MathLevel10Adapter(final BaseDragRecyclerViewItemsPresenter<String> presenter, ActionDispatcher dragStartListener) {
        mDragStartListener = dragStartListener;
        this.presenter = presenter;
        // One click listener is built here and shared by every view holder's card.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onViewClicked();
            }
        };
    }

    /**
     * Empties the list without notifying the adapter, so the view stays stale until a notify such
     * as the one in addItems.
     */
    public void clearItems(){
        mItems.clear();
    }

    public void addItems(List<String> itemsList){
        mItems.addAll(itemsList);
        notifyDataSetChanged();
    }

    public void setIsEnabled(boolean enabled) {
        isEnabled = enabled;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.math_level10_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.textView.setText(mItems.get(position));
        // Set again on every bind; the listener captures this holder so the drag starts on the row
        // actually touched.
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!isEnabled) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so the event is not swallowed by
                // this listener.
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
            // Moving one step at a time keeps the other rows in order: moving from 0 to 2 on [A,
            // B, C] swaps (0,1) then (1,2), giving [B, C, A].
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
        } catch (Throwable e) {
            RLogger.printException(e, "onItemMove");
        }
        // True is returned even when the swap or notify threw and was only logged.
        return true;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final CardView cardView;
        final ImageView handleView;
        final TextView textView;

        ItemViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(clickListener);
            handleView = itemView.findViewById(R.id.handle_view);
            textView = itemView.findViewById(R.id.text);
        }

        @Override
        public void onItemSelected() {
        }

        /**
         * Runs when a dragged row is released: a full refresh redraws every row, then the
         * presenter gets the final order.
         */
        @Override
        public void onItemClear() {
            try{
                notifyDataSetChanged();
            }catch (Throwable e){
                RLogger.printException(e, "onItemClear");
            }
            presenter.onDragEnded(mItems);
        }
    }

    /**
     * Returns the live list, so changes made by the caller change what the adapter shows.
     */
    public List<String> getItems(){
        return mItems;
    }
}
