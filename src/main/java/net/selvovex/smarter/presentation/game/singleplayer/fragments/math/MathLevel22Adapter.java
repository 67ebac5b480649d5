/*
 * Shows a reorderable list of text rows for a math level and reports the chosen order to a
 * presenter. Strings are loaded with clearItems and addItems. Each bound row shows its text,
 * reformatted when RProperties.isRTL() holds, plus a drag handle; pressing the handle asks the
 * ActionDispatcher to start dragging that holder. While a row is dragged, onItemMove rearranges
 * mItems in place, and when the drag ends the holder's onItemClear rebinds every row and hands the
 * current list to presenter.onDragEnded. A click on any card calls presenter.onViewClicked, and
 * setIsEnabled only controls whether the handle starts drags.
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
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel22Adapter extends RecyclerView.Adapter<MathLevel22Adapter.ItemViewHolder> implements
        ItemTouchHelperAdapter {

    /**
     * Backing list that drags rearrange in place; getItems and onDragEnded both receive this same
     * instance.
     */
    private final List<String> mItems = new ArrayList<>();
    private final BaseDragRecyclerViewItemsPresenter<String> presenter;
    /**
     * Read at touch time by every bound row, so a change takes effect without rebinding; it does
     * not affect card clicks.
     */
    private boolean isEnabled = true;

    private final ActionDispatcher mDragStartListener;

    private final View.OnClickListener clickListener;

    public MathLevel22Adapter(final BaseDragRecyclerViewItemsPresenter<String> presenter, ActionDispatcher dragListener) {
        mDragStartListener = dragListener;
        this.presenter= presenter;

        // A single listener instance is shared by every view holder's card.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onViewClicked();
            }
        };
    }

    /**
     * The RecyclerView is not told about the removal here; the notifyDataSetChanged in a following
     * addItems refreshes the whole list.
     */
    public void clearItems() {
        mItems.clear();
    }

    public void addItems(List<String> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.math_level10_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(v);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // In RTL mode the expression passes through RStringUtils.formatForceMathRTLString before
        // display; otherwise the raw string is shown.
        if(RProperties.isRTL()){
            holder.textView.setText(RStringUtils.formatForceMathRTLString(mItems.get(position)));
        }else{
            holder.textView.setText(mItems.get(position));
        }


        // A new listener is attached on every bind, so it always captures the holder for the
        // current position.
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // While disabled, touches on the handle fall through without starting a drag.
                if(!isEnabled){
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed in both branches.
                return false;
            }
        });

    }

    /**
     * Moves the item at fromPosition to toPosition by adjacent swaps, shifting the items in
     * between by one place. For example, moving from 1 to 4 swaps (1,2), (2,3), (3,4): old item 1
     * ends at 4, and old items 2 to 4 move up to positions 1 to 3.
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
            // Notification comes after the list is rearranged, so the move animation matches the
            // data.
            notifyItemMoved(fromPosition, toPosition);
        } catch (Throwable e){
            // Any failure, such as an out-of-range index from Collections.swap, is logged and
            // swallowed; the method still returns true.
            RLogger.printException(e, "onItemMove");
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

    public class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {
        final CardView cardView;
        final ImageView handleView;
        final TextView textView;

        ItemViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            cardView.setOnClickListener(clickListener);

            handleView = (ImageView) itemView.findViewById(R.id.imgDrag);
            textView = (TextView) itemView.findViewById(R.id.textView);
        }

        @Override
        public void onItemSelected() {
        }

        /**
         * Rebinds every row and then reports the final order. A throw from notifyDataSetChanged is
         * logged and does not stop the presenter call.
         */
        @Override
        public void onItemClear() {
            try {
                notifyDataSetChanged();
            }catch (Throwable e){
                RLogger.printException(e, "onItemClear");
            }
            presenter.onDragEnded(mItems);
        }
    }

    /**
     * Returns the live list, so callers see later drags and any change they make alters the
     * adapter's data directly.
     */
    public List<String> getItems() {
        return mItems;
    }
}
