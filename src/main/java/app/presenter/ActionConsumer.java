/*
 * RxJava Consumer that passes each received item to a wrapped UnaryFunction and discards the
 * result. kind picks a switch branch, but every branch, cases 0 through 28 and default, makes the
 * same delegate.invoke(obj) call, so kind does not change behavior. Any exception from the
 * delegate propagates out of accept to the Rx caller.
 */
package app.presenter;

import functions.UnaryFunction;

import io.reactivex.functions.Consumer;

@SuppressWarnings({"all", "unchecked"})
public final class ActionConsumer implements Consumer<Object> {
    // Function each item is passed to; its return value is ignored, and a null here fails on the
    // first item.
    public final UnaryFunction delegate;
    // Branch selector; any int, including negatives or values above 28, reaches a branch with the
    // same effect.
    public final int kind;

    public ActionConsumer(int i, UnaryFunction unaryFunction) {
        this.kind = i;
        this.delegate = unaryFunction;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Example: kind 7 and kind 99 both end in delegate.invoke(obj) and return, so callers may
        // pass any kind.
        switch (this.kind) {
            case 0:
                this.delegate.invoke(obj);
                return;
            case 1:
                this.delegate.invoke(obj);
                return;
            case 2:
                this.delegate.invoke(obj);
                return;
            case 3:
                this.delegate.invoke(obj);
                return;
            case 4:
                this.delegate.invoke(obj);
                return;
            case 5:
                this.delegate.invoke(obj);
                return;
            case 6:
                this.delegate.invoke(obj);
                return;
            case 7:
                this.delegate.invoke(obj);
                return;
            case 8:
                this.delegate.invoke(obj);
                return;
            case 9:
                this.delegate.invoke(obj);
                return;
            case 10:
                this.delegate.invoke(obj);
                return;
            case 11:
                this.delegate.invoke(obj);
                return;
            case 12:
                this.delegate.invoke(obj);
                return;
            case 13:
                this.delegate.invoke(obj);
                return;
            case 14:
                this.delegate.invoke(obj);
                return;
            case 15:
                this.delegate.invoke(obj);
                return;
            case 16:
                this.delegate.invoke(obj);
                return;
            case 17:
                this.delegate.invoke(obj);
                return;
            case 18:
                this.delegate.invoke(obj);
                return;
            case 19:
                this.delegate.invoke(obj);
                return;
            case 20:
                this.delegate.invoke(obj);
                return;
            case 21:
                this.delegate.invoke(obj);
                return;
            case 22:
                this.delegate.invoke(obj);
                return;
            case 23:
                this.delegate.invoke(obj);
                return;
            case 24:
                this.delegate.invoke(obj);
                return;
            case 25:
                this.delegate.invoke(obj);
                return;
            case 26:
                this.delegate.invoke(obj);
                return;
            case 27:
                this.delegate.invoke(obj);
                return;
            case 28:
                this.delegate.invoke(obj);
                return;
            default:
                this.delegate.invoke(obj);
                return;
        }
    }
}
