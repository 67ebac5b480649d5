/*
 * Shows a list of strings as draggable cards and reports reordering and clicks to a presenter. A
 * touch going down on a card's handle asks the ActionDispatcher to start a drag. Each step of the
 * drag calls onItemMove, which reorders mItems in place and moves the row. When the drag ends, the
 * holder's onItemClear refreshes the whole list and hands the live mItems to
 * presenter.onDragEnded. Taps on a card go to presenter.onViewClicked, and setIsEnabled(false)
 * stops new drags but not clicks.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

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

public class MemoryLevel14Adapter extends RecyclerView.Adapter<MemoryLevel14Adapter.ItemViewHolder> implements ItemTouchHelperAdapter {


    /**
     * This is the backing list for the rows. Moves mutate it in place, and getItems and
     * onDragEnded receive this same object, so changes made through either show up here.
     */
    private final List<String> mItems = new ArrayList<>();

    private final ActionDispatcher mDragStartListener;
    /**
     * It is read on every handle touch, so toggling it takes effect without rebinding.
     */
    private boolean isEnabled = true;



    public MemoryLevel14Adapter(final BaseDragRecyclerViewItemsPresenter<String> presenter, ActionDispatcher dragStartListener) {
        mDragStartListener = dragStartListener;
        this.presenter = presenter;

        // One listener is shared by every card. It is assigned here before any holder exists,
        // because each holder attaches it in its own constructor.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onViewClicked();
            }
        };
    }

    public void clearItems(){
        // No notify call is made here; the view picks up the change at the next addItems, which
        // notifies for the whole set.
        mItems.clear();
    }

    public void addItems(List<String> items){
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setIsEnabled(boolean isEnabled){
        this.isEnabled = isEnabled;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.memory_level4_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.textView.setText(mItems.get(position));

        // Each bind replaces the handle's listener with one that captures this holder, so a
        // recycled view starts drags for its current row.
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While disabled, the touch is ignored and no drag starts.
                if(!isEnabled)return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so other handling of the same event
                // still runs.
                return false;
            }
        });

    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Failures in the swaps or the notify are logged and swallowed, and true is still
        // returned.
        try {
            // Adjacent swaps shift the items in between by one place. Moving 1 to 3 in [A,B,C,D]
            // gives [A,C,B,D] and then [A,C,D,B].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mItems, i, i + 1);
                }
            } else {
                // Moving upward mirrors this: from 3 to 1 in [A,B,C,D] gives [A,B,D,C] and then
                // [A,D,B,C].
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mItems, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }catch (Throwable t){
            RLogger.printException(t,"onItemMove");
        }

        return true;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public List<String> getItems(){
        return mItems;
    }


    /**
     * Simple example of a view holder that implements {@link ItemTouchHelperViewHolder} and has a
     * "handle" view that initiates a drag event when touched.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        final CardView cardView;
        final ImageView handleView;
        final TextView textView;


        ItemViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            cardView.setOnClickListener(clickListener);
            handleView = (ImageView) itemView.findViewById(R.id.handle);
            textView = (TextView) itemView.findViewById(R.id.textView);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
            try {
                // A full refresh after the drag rebinds every row against the final order.
                MemoryLevel14Adapter.this.notifyDataSetChanged();
            }catch (Throwable t){
                RLogger.printException(t,"onItemClear");
            }

            // The adapter's own list is passed, so the presenter sees the order the user left.
            presenter.onDragEnded(mItems);
        }
    }

    private final View.OnClickListener clickListener;
    private final BaseDragRecyclerViewItemsPresenter<String> presenter;
}
