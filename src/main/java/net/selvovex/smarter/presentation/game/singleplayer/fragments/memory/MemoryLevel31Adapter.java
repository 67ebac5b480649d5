/*
 * Shows a reorderable list of drawable ids in a RecyclerView. Each row displays one image, and
 * pressing a row's handle asks the ActionDispatcher to start a drag. Moves reorder the backing
 * list in place, and when a dragged row is released the whole list goes to the presenter through
 * onDragEnded. Tapping a card calls presenter.onViewClicked.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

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

public class MemoryLevel31Adapter extends RecyclerView.Adapter<MemoryLevel31Adapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Holds the drawable ids in display order. onItemMove reorders this list in place, and
     * getItems and onDragEnded hand out this same instance, not a copy.
     */
    private final List<Integer> mItems = new ArrayList<>();

	private final View.OnClickListener clickListener;
    private final ActionDispatcher mDragStartListener;
    private final BaseDragRecyclerViewItemsPresenter<Integer> presenter;
    /**
     * Only gates the start of a drag. Card clicks still reach the presenter while this is false.
     */
    private boolean isEnabled = true;

    public MemoryLevel31Adapter(final BaseDragRecyclerViewItemsPresenter<Integer> presenter, ActionDispatcher dragStartListener) {
        mDragStartListener = dragStartListener;
        this.presenter = presenter;

		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onViewClicked();
			}
		};
    }

	/**
	 * Does not notify the RecyclerView, so it should be followed by addItems, whose
	 * notifyDataSetChanged covers both steps.
	 */
	public void clearItems(){
		mItems.clear();
	}

    public void addItems(List<Integer> resources){
		mItems.addAll(resources);
		notifyDataSetChanged();
	}

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.memory_level31_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The id at this position is set straight as the image resource, so mItems must hold only
        // drawable ids.
        holder.imageView.setImageResource(mItems.get(position));

        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               // The flag is read on every touch, so setIsEnabled takes effect without rebinding
               // rows.
               if(!isEnabled)
                  return false;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so other touch handling on the
                // handle still receives it.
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
			// Moves the item one adjacent swap at a time so the items between shift by one. For
			// example, moving from 1 to 3 on [a,b,c,d] swaps (1,2) and then (2,3), giving
			// [a,c,d,b].
			if (fromPosition < toPosition) {
				for (int i = fromPosition; i < toPosition; i++) {
					Collections.swap(mItems, i, i + 1);
				}
			} else {
				for (int i = fromPosition; i > toPosition; i--) {
					Collections.swap(mItems, i, i - 1);
				}
			}
			// Only the single move is reported, which matches the one item that changed place.
			notifyItemMoved(fromPosition, toPosition);
		}catch(Throwable t){
			// A failure during the swap or the notify is logged, and true is still returned to the
			// drag handling.
			RLogger.printException(t, "onItemMove");
		}
		return true;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public List<Integer> getItems() {
        return mItems;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder{

		final CardView cardView;
		final ImageView imageView;
		final ImageView handleView;

        ItemViewHolder(View itemView) {
            super(itemView);
			// Clicks on the card go through the single listener built in the constructor, which
			// forwards them to the presenter.
			cardView = ((CardView) itemView.findViewById(R.id.card_view));
			cardView.setOnClickListener(clickListener);

            handleView = ((ImageView) itemView.findViewById(R.id.handle));
            imageView = ((ImageView) itemView.findViewById(R.id.imageView));
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
			try {
				// Refreshes every row after the drag ends, then passes the final order to the
				// presenter. A failed refresh is logged, and the presenter is still called.
				notifyDataSetChanged();
			}catch(Throwable t){
				RLogger.printException(t, "onItemClear");
			}

			presenter.onDragEnded(mItems);
        }
    }

}
