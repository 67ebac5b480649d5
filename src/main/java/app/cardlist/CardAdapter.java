/*
 * One RecyclerView adapter that serves many list screens, picked by the integer type fixed in the
 * constructor. Each constructor pairs an owner (a level, or an ActionDispatcher) with a handler
 * object, and view holders receive the adapter itself so they can reach both. onCreateViewHolder
 * inflates a layout and builds a holder for the type. onBindViewHolder casts that holder and the
 * item at the position to the types it expects, fills the views and attaches a new listener. The
 * items list is the shared state: callers fill it, getItemCount reports its size and moveItem
 * reorders it for drag-capable types, while extra holds the attached RecyclerView for the
 * click-driven types.
 */
package app.cardlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CardHolder;

import app.ui.drag.ActionDispatcher;
import app.actions.ActionItem;
import app.dispatch2.DispatchClickListener;
import app.game.levels.LevelPresenter;
import app.game.levels2.IndexedLevel;
import app.game.levels2.MemoryRoundCallbacks;
import app.game.levels2.RandomOrderLevel;
import app.game.levels2.WordMemoryLevel;
import app.memory.levels.CardImageViewHolder;
import app.memory.levels.TitleCardViewHolder;
import app.memory.levels.ImageCardViewHolder;
import app.memory.levels.ImageCardViewHolder2;
import app.multiplayer.grid.ClickListener;
import app.multiplayer.memory.ShuffleLevel;
import app.palette.ClickHandler;
import app.palette.ClickHandler2;
import app.palette.ColorCardHolder;
import app.palette.ItemViewHolder;
import app.palette.ItemClickHandler;
import app.palette.TouchHandler;
import app.quiz.CardTouchListener;
import app.quiz.OptionViewHolder;
import app.quiz.CardViewHolder2;
import app.ui.util.FontUtils;
import app.ui.util.StringResources;
import app.ui.util.ThemeResources;

import java.util.ArrayList;
import java.util.Collections;

import net.selvovex.smarter.R;


/**
 * Holder and item types are not checked at compile time: a type, constructor and item list that do
 * not match fail with ClassCastException when a row is created or bound.
 */
public final class CardAdapter extends RecyclerView.Adapter {
    // Selects the screen this adapter serves; each type binds its own view holder.
    public final int type;
    /**
     * Element type depends on type: Integer for 0 to 4, 10 to 12 and default; CharSequence for 5
     * and 7 to 15 except 10 to 12. Type 6 needs String while FontUtils.isRtl is set.
     */
    public final ArrayList items;
    /**
     * Starts true in every constructor.
     */
    public boolean enabled;
    /**
     * The level passed to most constructors, or the ActionDispatcher in the presenter constructor.
     */
    public final Object owner;
    /**
     * The listener built in the constructor, or the LevelPresenter itself in the presenter
     * constructor; holders read it through the adapter they are given.
     */
    public final Object handler;
    /**
     * Not final because it changes over the adapter's life: the presenter constructor stores a
     * click handler here, and attach and detach overwrite it for some types.
     */
    public Object extra;

    /**
     * Memory round screen: always type 13, with a memory-level ClickHandler built with argument 1;
     * extra stays null until the adapter is attached.
     */
    public CardAdapter(MemoryRoundCallbacks owner) {
        this.type = 13;
        this.items = new ArrayList<>();
        this.enabled = true;
        this.owner = owner;
        this.handler = new app.memory.levels.ClickHandler(owner, 1);
    }

    /**
     * Always type 9, with a memory-level ClickHandler built with argument 0.
     */
    public CardAdapter(WordMemoryLevel owner) {
        this.type = 9;
        this.items = new ArrayList<>();
        this.enabled = true;
        this.owner = owner;
        this.handler = new app.memory.levels.ClickHandler(owner, 0);
    }

    /**
     * The caller picks the type; only 10 and 12 get their own handler argument (1 and 2), and
     * every other type shares the one built with 0.
     */
    public CardAdapter(RandomOrderLevel owner, int type) {
        this.type = type;
        this.items = new ArrayList<>();
        this.enabled = true;
        this.owner = owner;
        switch (type) {
            case 10:
                this.handler = new app.palette.ActionClickListener(owner, 1);
                break;
            case 12:
                this.handler = new app.palette.ActionClickListener(owner, 2);
                break;
            default:
                this.handler = new app.palette.ActionClickListener(owner, 0);
                break;
        }
    }

    /**
     * Always type 15, with a memory-level ClickHandler built with argument 3.
     */
    public CardAdapter(IndexedLevel owner) {
        this.type = 15;
        this.items = new ArrayList<>();
        this.enabled = true;
        this.owner = owner;
        this.handler = new app.memory.levels.ClickHandler(owner, 3);
    }

    /**
     * CardViewHolder, used for type 0, casts handler to this package's ActionClickListener, so
     * type 0 adapters must come from this constructor. Type 16 gets argument 1 and binds through
     * the default case below.
     */
    public CardAdapter(ShuffleLevel owner, int type) {
        this.type = type;
        this.items = new ArrayList<>();
        this.enabled = true;
        this.owner = owner;
        switch (type) {
            case 16:
                this.handler = new ActionClickListener(owner, 1);
                break;
            default:
                this.handler = new ActionClickListener(owner, 0);
                break;
        }
    }

    /**
     * Here owner is the dispatcher and handler is the presenter, so holders for these types reach
     * the presenter through handler. For types 0, 3, 9, 10, 12, 13, 15 and 16 the handler stored
     * in extra is replaced by the RecyclerView on attach and cleared on detach.
     */
    public CardAdapter(LevelPresenter presenter, ActionDispatcher dispatcher, int type) {
        this.type = type;
        this.items = new ArrayList<>();
        this.enabled = true;
        this.owner = dispatcher;
        this.handler = presenter;
        // Types 2, 4, 5, 6, 7, 8 and 14 get ClickHandler with 5, type 11 gets ClickHandler2 with
        // 5, and any other type gets ClickHandler2 with 0.
        switch (type) {
            case 2:
                this.extra = new ClickHandler(presenter, 5);
                break;
            case 4:
                this.extra = new ClickHandler(presenter, 5);
                break;
            case 5:
                this.extra = new ClickHandler(presenter, 5);
                break;
            case 6:
                this.extra = new ClickHandler(presenter, 5);
                break;
            case 7:
                this.extra = new ClickHandler(presenter, 5);
                break;
            case 8:
                this.extra = new ClickHandler(presenter, 5);
                break;
            case 11:
                this.extra = new ClickHandler2(presenter, 5);
                break;
            case 14:
                this.extra = new ClickHandler(presenter, 5);
                break;
            default:
                this.extra = new ClickHandler2(presenter, 0);
                break;
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList list;
        // Every branch picks the same list, so the count is items.size() for any type, and 0 for
        // an empty list.
        switch (this.type) {
            case 0:
                list = this.items;
                break;
            case 1:
                list = this.items;
                break;
            case 2:
                list = this.items;
                break;
            case 3:
                list = this.items;
                break;
            case 4:
                list = this.items;
                break;
            case 5:
                list = this.items;
                break;
            case 6:
                list = this.items;
                break;
            case 7:
                list = this.items;
                break;
            case 8:
                list = this.items;
                break;
            case 9:
                list = this.items;
                break;
            case 10:
                list = this.items;
                break;
            case 11:
                list = this.items;
                break;
            case 12:
                list = this.items;
                break;
            case 13:
                list = this.items;
                break;
            case 14:
                list = this.items;
                break;
            case 15:
                list = this.items;
                break;
            default:
                list = this.items;
        }

        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only the click-driven types keep the RecyclerView in extra; the drag types leave extra
        // holding whatever the constructor put there.
        switch (this.type) {
            case 0:
            case 3:
            case 9:
            case 10:
            case 12:
            case 13:
            case 15:
            case 16:
                this.extra = recyclerView;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new listener is made on every bind and replaces the one left from the holder's
        // previous position. A position past the end of items throws IndexOutOfBoundsException.
        switch (this.type) {
            case 0: {
                // Items are drawable resource ids, tinted with the theme highlight colour.
                CardViewHolder cardHolder = (CardViewHolder) holder;
                int resId = (Integer) this.items.get(position);
                ImageView imageView = cardHolder.imageView;
                imageView.setImageResource(resId);
                imageView.setColorFilter(ThemeResources.colorHighlight);
                DispatchClickListener listener = new DispatchClickListener(1, this, cardHolder);
                // This replaces the ActionClickListener that CardViewHolder put on the same card
                // view when the holder was created.
                cardHolder.cardView.setOnClickListener(listener);
                return;
            }
            case 1: {
                // Types 1, 2 and 4 show a colour int as the card background and differ only in
                // holder class and touch handler code (0, 1, 2); the touch listener goes on the
                // handle view, not the card.
                ItemViewHolder colorHolder = (ItemViewHolder) holder;
                int color = (Integer) this.items.get(position);
                colorHolder.cardView.setCardBackgroundColor(color);
                TouchHandler touchHandler = new TouchHandler(this, colorHolder, 0);
                colorHolder.handleView.setOnTouchListener(touchHandler);
                return;
            }
            case 2: {
                ColorCardHolder colorHolder = (ColorCardHolder) holder;
                int color = (Integer) this.items.get(position);
                colorHolder.cardView.setCardBackgroundColor(color);
                TouchHandler touchHandler = new TouchHandler(this, colorHolder, 1);
                colorHolder.handleView.setOnTouchListener(touchHandler);
                return;
            }
            case 3: {
                // Same colour binding as types 1, 2 and 4, but the whole card takes clicks instead
                // of a drag handle.
                app.palette.CardViewHolder2 colorHolder = (app.palette.CardViewHolder2) holder;
                int color = (Integer) this.items.get(position);
                CardView cardView = colorHolder.cardView;
                cardView.setCardBackgroundColor(color);
                cardView.setOnClickListener(new ClickListener(3, this, colorHolder));
                return;
            }
            case 4: {
                app.palette.CardViewHolder colorHolder = (app.palette.CardViewHolder) holder;
                int color = (Integer) this.items.get(position);
                colorHolder.cardView.setCardBackgroundColor(color);
                TouchHandler touchHandler = new TouchHandler(this, colorHolder, 2);
                colorHolder.handleView.setOnTouchListener(touchHandler);
                return;
            }
            case 5: {
                // Types 5, 7, 8 and 14 show text with a drag handle, using touch handler codes 5,
                // 4, 6 and 8.
                OptionViewHolder optionHolder = (OptionViewHolder) holder;
                CharSequence text = (CharSequence) this.items.get(position);
                optionHolder.textView.setText(text);
                TouchHandler touchHandler = new TouchHandler(this, optionHolder, 5);
                optionHolder.handleView.setOnTouchListener(touchHandler);
                return;
            }
            case 6: {
                app.quiz.CardViewHolder quizHolder = (app.quiz.CardViewHolder) holder;
                // Read on every bind, so toggling FontUtils.isRtl changes whether items are
                // formatted as Strings or shown as is.
                boolean formatted = FontUtils.isRtl;
                ArrayList list = this.items;
                TextView textView = quizHolder.textView;
                // When set, each item must be a String or the cast throws; otherwise any
                // CharSequence is shown unchanged.
                if (formatted) {
                    textView.setText(StringResources.formatText((String) list.get(position)));
                } else {
                    textView.setText((CharSequence) list.get(position));
                }
                CardTouchListener touchListener = new CardTouchListener(this, quizHolder);
                quizHolder.handleView.setOnTouchListener(touchListener);
                return;
            }
            case 7: {
                CardViewHolder2 optionHolder = (CardViewHolder2) holder;
                CharSequence text = (CharSequence) this.items.get(position);
                optionHolder.textView.setText(text);
                TouchHandler touchHandler = new TouchHandler(this, optionHolder, 4);
                optionHolder.handleView.setOnTouchListener(touchHandler);
                return;
            }
            case 8: {
                TitleCardViewHolder itemHolder = (TitleCardViewHolder) holder;
                CharSequence text = (CharSequence) this.items.get(position);
                itemHolder.textView.setText(text);
                TouchHandler touchHandler = new TouchHandler(this, itemHolder, 6);
                itemHolder.handleView.setOnTouchListener(touchHandler);
                return;
            }
            case 9: {
                // Types 9 and 15 share this holder class; the click goes on the container view,
                // with DispatchClickListener codes 2 and 5.
                app.memory.levels.CardViewHolder courseHolder = (app.memory.levels.CardViewHolder) holder;
                CharSequence text = (CharSequence) this.items.get(position);
                courseHolder.textView.setText(text);
                DispatchClickListener listener = new DispatchClickListener(2, this, courseHolder);
                courseHolder.containerView.setOnClickListener(listener);
                return;
            }
            case 10: {
                // Types 10 and 12 tint their image like type 0 but listen on the container view,
                // with DispatchClickListener codes 3 and 4.
                CardImageViewHolder imageHolder = (CardImageViewHolder) holder;
                int resId = (Integer) this.items.get(position);
                ImageView imageView = imageHolder.imageView;
                imageView.setImageResource(resId);
                imageView.setColorFilter(ThemeResources.colorHighlight);
                DispatchClickListener listener = new DispatchClickListener(3, this, imageHolder);
                imageHolder.containerView.setOnClickListener(listener);
                return;
            }
            case 11: {
                ImageCardViewHolder imageHolder = (ImageCardViewHolder) holder;
                int resId = (Integer) this.items.get(position);
                // Unlike the other image types, no colour filter is applied here.
                imageHolder.imageView.setImageResource(resId);
                TouchHandler touchHandler = new TouchHandler(this, imageHolder, 7);
                imageHolder.handleView.setOnTouchListener(touchHandler);
                return;
            }
            case 12: {
                ImageCardViewHolder2 imageHolder = (ImageCardViewHolder2) holder;
                int resId = (Integer) this.items.get(position);
                ImageView imageView = imageHolder.imageView;
                imageView.setImageResource(resId);
                imageView.setColorFilter(ThemeResources.colorHighlight);
                DispatchClickListener listener = new DispatchClickListener(4, this, imageHolder);
                imageHolder.containerView.setOnClickListener(listener);
                return;
            }
            case 13: {
                app.memory.levels.CardViewHolder memoryHolder = (app.memory.levels.CardViewHolder) holder;
                CharSequence text = (CharSequence) this.items.get(position);
                memoryHolder.textView.setText(text);
                // Unlike the other click types, this listener is built from the adapter alone, not
                // the holder.
                app.memory.levels.ClickHandler clickHandler = new app.memory.levels.ClickHandler(this, 2);
                memoryHolder.containerView.setOnClickListener(clickHandler);
                return;
            }
            case 14: {
                ActionItem actionItem = (ActionItem) holder;
                CharSequence text = (CharSequence) this.items.get(position);
                actionItem.textView.setText(text);
                TouchHandler touchHandler = new TouchHandler(this, actionItem, 8);
                actionItem.handleView.setOnTouchListener(touchHandler);
                return;
            }
            case 15: {
                app.memory.levels.CardViewHolder textHolder = (app.memory.levels.CardViewHolder) holder;
                CharSequence text = (CharSequence) this.items.get(position);
                textHolder.textView.setText(text);
                DispatchClickListener listener = new DispatchClickListener(5, this, textHolder);
                textHolder.containerView.setOnClickListener(listener);
                return;
            }
            default: {
                // Reached by type 16 and any type not listed: a colour int on a CardHolder, with a
                // whole-card click listener built with code 10.
                CardHolder cardHolder = (CardHolder) holder;
                int color = (Integer) this.items.get(position);
                CardView cardView = cardHolder.cardView;
                cardView.setCardBackgroundColor(color);
                cardView.setOnClickListener(new ClickListener(10, this, cardHolder));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so every row of one adapter shares one layout.
        // Inflating with attachToRoot false leaves adding the view to RecyclerView. Layouts are
        // shared: card_image serves 0, 3, 10, 12 and the default; main_item serves 1, 2 and 4;
        // last_other_holder serves 5 to 7.
        switch (this.type) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_image, parent, false);
                return new CardViewHolder(this, view);
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item, parent, false);
                return new ItemViewHolder(this, view);
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item, parent, false);
                return new ColorCardHolder(this, view);
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_image, parent, false);
                return new app.palette.CardViewHolder2(this, view);
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item, parent, false);
                return new app.palette.CardViewHolder(this, view);
            }
            case 5: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_other_holder, parent, false);
                return new OptionViewHolder(this, view);
            }
            case 6: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_other_holder, parent, false);
                return new app.quiz.CardViewHolder(this, view);
            }
            case 7: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_other_holder, parent, false);
                return new CardViewHolder2(this, view);
            }
            case 8: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_dialog_item_layout, parent, false);
                return new TitleCardViewHolder(this, view);
            }
            case 9: {
                // Types 9, 13 and 15 build the same holder class, but 13 inflates card_level
                // instead of course_item.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item, parent, false);
                return new app.memory.levels.CardViewHolder(this, view);
            }
            case 10: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_image, parent, false);
                return new CardImageViewHolder(this, view);
            }
            case 11: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_dialog_recycler_eedi, parent, false);
                return new ImageCardViewHolder(this, view);
            }
            case 12: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_image, parent, false);
                return new ImageCardViewHolder2(this, view);
            }
            case 13: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_level, parent, false);
                return new app.memory.levels.CardViewHolder(this, view);
            }
            case 14: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_dialog_item_layout, parent, false);
                return new ActionItem(this, view);
            }
            case 15: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item, parent, false);
                return new app.memory.levels.CardViewHolder(this, view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_image, parent, false);
                return new CardHolder(this, view);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Must list the same types as onAttachedToRecyclerView, so extra does not keep the
        // RecyclerView after detach.
        switch (this.type) {
            case 0:
            case 3:
            case 9:
            case 10:
            case 12:
            case 13:
            case 15:
            case 16:
                this.extra = null;
                return;
            default:
                return;
        }
    }

    // Moves an item by successive swaps; only the reorderable list types support it.
    public final void moveItem(int from, int to) {
        // The listed types are exactly the ones bound with a drag handle touch listener; any other
        // type ignores the call.
        switch (this.type) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 11:
            case 14: {
                ArrayList list = this.items;
                try {
                    // Moving one step at a time shifts the items in between by one. Example: [a,
                    // b, c, d, e] with from 1 and to 4 swaps (1,2), (2,3), (3,4) to give [a, c, d,
                    // e, b]. When from equals to, nothing is swapped but the move is still
                    // reported.
                    if (from < to) {
                        for (int index = from; index < to; index++) {
                            Collections.swap(list, index, index + 1);
                        }
                    } else {
                        for (int index = from; index > to; index--) {
                            Collections.swap(list, index, index - 1);
                        }
                    }
                    this.notifyItemMoved(from, to);
                } catch (Throwable ignored) {
                }
                return;
            }
            default:
                return;
        }
    }
}
