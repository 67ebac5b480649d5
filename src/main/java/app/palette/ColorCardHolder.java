package app.palette;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.cardlist.CardAdapter;
import app.game.levels.ItemsChangedListener;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.action.ActionBindable;

/**
 * Binds one card cell; the adapter's recyclerView must implement CardClickListener, or the
 * constructor throws ClassCastException.
 */
public final class ColorCardHolder extends RecyclerView.ViewHolder implements ActionBindable {
  public final CardAdapter owner;
  public final CardView cardView;
  public final ImageView imageView;
  public ColorCardHolder(CardAdapter paramBaseAdapter, View itemView) {
    super(itemView);
    this.owner = paramBaseAdapter;
    this.cardView = (CardView)itemView.findViewById(R.id.base_card_holder_cardview);
    this.imageView = (ImageView)itemView.findViewById(R.id.base_card_holder_image);
    // Both views share one listener.
    this.cardView.setOnClickListener((CardClickListener)paramBaseAdapter.recyclerView);
    itemView.setOnClickListener((CardClickListener)paramBaseAdapter.recyclerView);
  }

  @Override
  public void bindAction()
  {
    CardAdapter key = this.owner;
    try
    {
      // Any Throwable from refresh is discarded, so onItemsChanged still runs.
      key.refresh();
    }
    catch (Throwable localThrowable)
    {
    }

    ((ItemsChangedListener)key.clickListener).onItemsChanged(key.viewType);
  }

}
