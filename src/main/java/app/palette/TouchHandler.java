/*
 * Starts drags from touched list items and feeds touches to a swipe gesture detector. For drag
 * kinds, onTouch casts owner to CardAdapter. When the adapter is enabled and the event is
 * ACTION_DOWN, it passes target, cast to the holder type its kind names, to the ActionDispatcher
 * held in adapter.owner. Kind 3 comes only from the context constructor, which wraps a
 * SwipeListener over this handler in a GestureDetector and returns whatever the detector reports.
 */
package app.palette;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.cardlist.CardAdapter;
import app.memory.levels.ImageCardViewHolder;
import app.memory.levels.TitleCardViewHolder;
import app.quiz.CardViewHolder2;
import app.quiz.OptionViewHolder;
import app.snake.SwipeCallbacks;
import app.snake.SwipeListener;
import app.ui.drag.ActionDispatcher;
import app.actions.ActionItem;
import androidx.recyclerview.widget.RecyclerView;

public final class TouchHandler implements View.OnTouchListener {
    // kind selects the view holder type held in target; kind 3 holds a gesture detector instead
    public final int kind;
    public final Object owner;
    public final Object target;

    /**
     * target's class must match kind, since onTouch casts it per kind and a mismatch throws
     * ClassCastException. Passing kind 3 here would fail the same way, as case 3 expects a
     * GestureDetector.
     */
    public TouchHandler(RecyclerView.Adapter owner, RecyclerView.ViewHolder target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0: {
                CardAdapter adapter = (CardAdapter) owner;
                // Only the press starts a drag; moves and releases pass through, and a disabled
                // adapter ignores all touches.
                if (adapter.enabled && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ActionDispatcher) adapter.owner).onStartDrag((ItemViewHolder) target);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling,
                // such as click detection, still runs.
                return false;
            }
            case 1: {
                CardAdapter adapter = (CardAdapter) owner;
                if (adapter.enabled && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ActionDispatcher) adapter.owner).onStartDrag((ColorCardHolder) target);
                }
                return false;
            }
            case 2: {
                CardAdapter adapter = (CardAdapter) owner;
                if (adapter.enabled && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ActionDispatcher) adapter.owner).onStartDrag((CardViewHolder) target);
                }
                return false;
            }
            case 3:
                // The detector's result decides whether the event is consumed.
                return ((GestureDetector) target).onTouchEvent(motionEvent);
            case 4: {
                CardAdapter adapter = (CardAdapter) owner;
                if (adapter.enabled && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ActionDispatcher) adapter.owner).onStartDrag((CardViewHolder2) target);
                }
                return false;
            }
            case 5: {
                CardAdapter adapter = (CardAdapter) owner;
                if (adapter.enabled && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ActionDispatcher) adapter.owner).onStartDrag((OptionViewHolder) target);
                }
                return false;
            }
            case 6: {
                CardAdapter adapter = (CardAdapter) owner;
                if (adapter.enabled && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ActionDispatcher) adapter.owner).onStartDrag((TitleCardViewHolder) target);
                }
                return false;
            }
            case 7: {
                CardAdapter adapter = (CardAdapter) owner;
                if (adapter.enabled && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ActionDispatcher) adapter.owner).onStartDrag((ImageCardViewHolder) target);
                }
                return false;
            }
            // Any kind outside 0 to 7 lands here and treats target as an ActionItem.
            default: {
                CardAdapter adapter = (CardAdapter) owner;
                if (adapter.enabled && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ActionDispatcher) adapter.owner).onStartDrag((ActionItem) target);
                }
                return false;
            }
        }
    }
    /**
     * owner keeps the callbacks rather than an adapter, and target is a fresh GestureDetector
     * bound to a SwipeListener built over this handler.
     */
    public TouchHandler(Context context, SwipeCallbacks callbacks) {
        this.kind = 3;
        this.owner = callbacks;
        this.target = new GestureDetector(context, new SwipeListener(this));
    }
}
