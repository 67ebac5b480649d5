package app.palette;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.cardlist.CardAdapter;
import app.game.colorcoordination.ColorCoordinationLevel24Presenter;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.action.ActionBindable;
import net.selvovex.smarter.R;

/**
 * Binds one card cell; the adapter's extra must be a View.OnClickListener (its ClickHandler), or the
 * constructor throws ClassCastException.
 */
public final class ColorCardHolder extends RecyclerView.ViewHolder implements ActionBindable {
  public final CardAdapter owner;
  public final CardView cardView;
  public final ImageView imageView;
  /** The drag handle CardAdapter's touch handler starts drags from: the card's image. */
  public final View handleView;
  public ColorCardHolder(CardAdapter paramBaseAdapter, View itemView) {
    super(itemView);
    this.owner = paramBaseAdapter;
    this.cardView = (CardView)itemView.findViewById(R.id.base_card_holder_cardview);
    this.imageView = (ImageView)itemView.findViewById(R.id.base_card_holder_image);
    this.handleView = this.imageView;
    // Both views share one listener.
    this.cardView.setOnClickListener((View.OnClickListener)paramBaseAdapter.extra);
    itemView.setOnClickListener((View.OnClickListener)paramBaseAdapter.extra);
  }

  @Override
  public void bindAction()
  {
    CardAdapter key = this.owner;
    try
    {
      // Any Throwable from the redraw is discarded, so the order check still runs.
      key.notifyDataSetChanged();
    }
    catch (Throwable localThrowable)
    {
    }

    ((ColorCoordinationLevel24Presenter)key.handler).onDragEnded(key.items);
  }

}
