package rx.zip;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * One observer per source. Mode picks whether parent.downstream is treated as MaybeObserver (0) or SingleObserver
 * (1).
 */
public final class ZipObserver extends AtomicReference implements MaybeObserver, SingleObserver {
    public final int mode;
    public final AtomicInteger parent;
    public final int index;

    /**
     * The methods always cast parent to ZipCoordinator.
     */
    public ZipObserver(AtomicInteger parent, int index, int mode) {
        this.mode = mode;
        this.parent = parent;
        this.index = index;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        switch (this.mode) {
            case 0:
                DisposableHelper.setOnce(this, d);
                return;
            default:
                DisposableHelper.setOnce(this, d);
                return;
        }
    }

    @Override
    public final void onSuccess(Object value) {
        switch (this.mode) {
            case 0:
                ZipCoordinator parent = (ZipCoordinator) this.parent;
                MaybeObserver downstream = (MaybeObserver) parent.downstream;
                int index = this.index;
                Object[] values = parent.values;
                // Each observer writes only its own slot, so sources never overwrite each other's
                // values.
                values[index] = value;
                // The last source to deliver combines all collected values
                if (parent.decrementAndGet() == 0) {
                    Object result;
                    try {
                        // The zipper receives the shared values array itself, not a copy made
                        // here.
                        result = parent.zipper.apply(values);
                        ObjectHelper.requireNonNull(result, "The zipper returned a null value");
                    } catch (Throwable ex) {
                        // Anything thrown by the zipper or by the requireNonNull check goes to throwIfFatal
                        // and then to downstream as an error instead of a success.
                        Exceptions.throwIfFatal(ex);
                        downstream.onError(ex);
                        return;
                    }
                    downstream.onSuccess(result);
                    return;
                }
                return;
            default:
                ZipCoordinator parent2 = (ZipCoordinator) this.parent;
                SingleObserver downstream2 = (SingleObserver) parent2.downstream;
                int index2 = this.index;
                Object[] values2 = parent2.values;
                values2[index2] = value;
                // Same steps as mode 0, but the result goes to a SingleObserver downstream.
                if (parent2.decrementAndGet() == 0) {
                    Object result2;
                    try {
                        result2 = parent2.zipper.apply(values2);
                        ObjectHelper.requireNonNull(result2, "The zipper returned a null value");
                    } catch (Throwable ex2) {
                        Exceptions.throwIfFatal(ex2);
                        downstream2.onError(ex2);
                        return;
                    }
                    downstream2.onSuccess(result2);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onError(Throwable e) {
        switch (this.mode) {
            case 0:
                ZipCoordinator coordinator = (ZipCoordinator) this.parent;
                // An error reaches downstream only while values are still owed. After all values
                // have arrived, or after another source has terminated, it goes to RxJavaPlugins.onError
                // instead.
                if (coordinator.getAndSet(0) > 0) {
                    coordinator.disposeAllExcept(this.index);
                    ((MaybeObserver) coordinator.downstream).onError(e);
                    return;
                } else {
                    RxJavaPlugins.onError(e);
                    return;
                }
            default:
                ((ZipCoordinator) this.parent).signalError(e, this.index);
                return;
        }
    }

    @Override
    public void onComplete() {
        ZipCoordinator coordinator = (ZipCoordinator) this.parent;
        if (coordinator.getAndSet(0) > 0) {
            coordinator.disposeAllExcept(this.index);
            ((MaybeObserver) coordinator.downstream).onComplete();
        }
    }
}
