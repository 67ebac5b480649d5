/*
 * Adapts one of six kinds of source to a Queue subscriber, picking the kind from mode.
 * subscribeActual casts source to the type its mode expects. It then either subscribes an observer
 * that wraps the subscriber, or hands the subscriber a subscription over an array or an iterator.
 * The caller must pair source and mode correctly, because a mismatched source makes the cast throw
 * ClassCastException.
 */
package app.rx.operators;

import reactive.CompletionSource;
import reactive.ItemSourceBase;
import reactive.ObservableSource;
import reactive.Queue;
import reactive.RxSingle;
import reactive.SingleSource;

import app.queue.ItemFilter;

import errors.Exceptions;

import observers.SourceObserver;

import subscriptions.DefaultConfig;
import subscriptions.IteratorSubscription;

import adapters.GridLevelPresenter;

import signals.Signals;

import java.util.Iterator;

public final class SourceAdapter extends ItemSourceBase {

    public final Object source;
    // Selects which kind of source is adapted to the subscriber
    public final int mode;

    public SourceAdapter(Object source, int type) {
        this.mode = type;
        this.source = source;
    }

    @Override
    public final void subscribeActual(Queue item1) {
        switch (mode) {
            case 0:
                SourceObserver preset2 = new SourceObserver(item1, 0);
                ((CompletionSource) source).subscribe(preset2);
                break;
            case 1:
                // Subscribers that are ItemFilter instances get flag 0 and others get flag 1;
                // emitIterator makes the same split for iterators.
                if (item1 instanceof ItemFilter) {
                    ItemFilter filter = (ItemFilter) item1;
                    item1.onSubscribe(new DefaultConfig(filter, (Object[]) source, 0));
                } else {
                    item1.onSubscribe(new DefaultConfig(item1, (Object[]) source, 1));
                }
                break;
            case 2:
                Iterator iterator;
                // Obtaining the iterator can throw; the failure is reported and sent to the
                // subscriber as an error, and nothing further is subscribed.
                try {
                    iterator = ((Iterable) source).iterator();
                } catch (Throwable e) {
                    Exceptions.report(e);
                    Signals.error(e, item1);
                    return;
                }
                emitIterator(item1, iterator);
                break;
            case 3:
                SourceObserver singleObserver = new SourceObserver(item1, 1);
                ((SingleSource) source).subscribe(singleObserver);
                break;
            case 4:
                GridLevelPresenter preset1 = new GridLevelPresenter(item1, 0);
                ((ObservableSource) source).subscribe(preset1);
                break;
            // Every mode other than 0 to 4 falls here and treats source as an RxSingle.
            default:
                GridLevelPresenter preset = new GridLevelPresenter(item1, 1);
                ((RxSingle) source).subscribe(preset);
                break;
        }
    }

    /**
     * Checks hasNext once before subscribing, so an empty iterator completes the subscriber
     * without this code creating an IteratorSubscription, and a throwing hasNext becomes an error
     * signal.
     */
    public static void emitIterator(Queue item, Iterator iterator) {
        boolean hasNext;
        try {
            hasNext = iterator.hasNext();
        } catch (Throwable e) {
            Exceptions.report(e);
            Signals.error(e, item);
            return;
        }
        if (!hasNext) {
            Signals.complete(item);
        } else {
            if (item instanceof ItemFilter) {
                ItemFilter filter = (ItemFilter) item;
                item.onSubscribe(new IteratorSubscription(filter, iterator, 0));
            } else {
                item.onSubscribe(new IteratorSubscription(item, iterator, 1));
            }
        }
    }
}
