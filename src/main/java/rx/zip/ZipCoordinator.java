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
 * Counts the sources that still owe a value. Each success counts down by one and any terminal
 * signal sets it to 0, so once it reaches 0 no further result or terminal event reaches
 * downstream.
 */
public final class ZipCoordinator extends AtomicInteger implements Disposable {
    public final int mode;
    public final Object downstream;
    public final AtomicReference[] observers;
    public final Function zipper;
    public final Object[] values;

    /**
     * Mode 0 is for a MaybeObserver downstream. Each observer gets the same mode, so it casts downstream
     * to the same type.
     */
    public ZipCoordinator(MaybeObserver downstream, int n, Function zipper) {
        super(n);
        this.mode = 0;
        this.downstream = downstream;
        this.zipper = zipper;
        ZipObserver[] array = new ZipObserver[n];
        for (int i = 0; i < n; i++) {
            array[i] = new ZipObserver(this, i, 0);
        }
        this.observers = array;
        this.values = new Object[n];
    }

    /**
     * Mode 1 is for a SingleObserver downstream.
     */
    public ZipCoordinator(SingleObserver downstream, int n, Function zipper) {
        super(n);
        this.mode = 1;
        this.downstream = downstream;
        this.zipper = zipper;
        ZipObserver[] array = new ZipObserver[n];
        for (int i = 0; i < n; i++) {
            array[i] = new ZipObserver(this, i, 1);
        }
        this.observers = array;
        this.values = new Object[n];
    }

    /**
     * Applies DisposableHelper.dispose to every observer except the one at index, which is the one that raised the
     * signal.
     */
    public void disposeAllExcept(int index) {
        ZipObserver[] array = (ZipObserver[]) this.observers;
        int n = array.length;
        for (int i = 0; i < index; i++) {
            DisposableHelper.dispose(array[i]);
        }
        int i = index + 1;
        while (i < n) {
            DisposableHelper.dispose(array[i]);
            i++;
        }
    }

    /**
     * Casts downstream to SingleObserver, so this is only reached from mode 1 observers.
     */
    public void signalError(Throwable e, int index) {
        // Only the first terminal signal reaches downstream; later errors go to the global handler
        if (getAndSet(0) > 0) {
            disposeAllExcept(index);
            ((SingleObserver) this.downstream).onError(e);
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public final void dispose() {
        // Both modes behave alike: only the first call that still finds a positive count reaches
        // the observers, and later calls do nothing.
        switch (this.mode) {
            case 0:
                if (getAndSet(0) > 0) {
                    for (ZipObserver observer : (ZipObserver[]) this.observers) {
                        DisposableHelper.dispose(observer);
                    }
                    return;
                }
                return;
            default:
                if (getAndSet(0) > 0) {
                    for (ZipObserver observer2 : (ZipObserver[]) this.observers) {
                        DisposableHelper.dispose(observer2);
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final boolean isDisposed() {
        // True once the count is 0, whether every source delivered or a terminal signal ended the
        // zip.
        switch (this.mode) {
            case 0:
                return get() <= 0;
            default:
                return get() <= 0;
        }
    }
}
