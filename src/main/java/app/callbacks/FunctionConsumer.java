/*
 * Bridges a UnaryFunction into RxJava by implementing Consumer, so the function can be passed
 * wherever Rx expects a consumer of emitted items. Each accept call forwards the received item to
 * the stored function unchanged and returns. The object holds no mutable state, so one instance
 * can serve repeated emissions.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;
import functions.UnaryFunction;

/**
 * Adapts a UnaryFunction to an Rx Consumer. kind is stored and picks a branch, but every branch
 * behaves the same.
 */
public final class FunctionConsumer implements Consumer<Object> {
    /**
     * Chosen at construction and never changed; any int, including negative values or values above
     * 28, reaches the default branch.
     */
    public final int kind;
    /**
     * Not checked for null here; a null action only fails with a NullPointerException on the first
     * accept.
     */
    public final UnaryFunction action;

    /**
     * Both fields are final, so kind and action stay fixed for the instance's whole lifetime.
     */
    public FunctionConsumer(int kind, UnaryFunction action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept(Object o) {
        // Whatever kind holds, o reaches action.invoke unchanged and exactly once per accept call.
        // Anything invoke throws propagates to the caller of accept.
        switch (this.kind) {
            case 0:
                this.action.invoke(o);
                return;
            case 1:
                this.action.invoke(o);
                return;
            case 2:
                this.action.invoke(o);
                return;
            case 3:
                this.action.invoke(o);
                return;
            case 4:
                this.action.invoke(o);
                return;
            case 5:
                this.action.invoke(o);
                return;
            case 6:
                this.action.invoke(o);
                return;
            case 7:
                this.action.invoke(o);
                return;
            case 8:
                this.action.invoke(o);
                return;
            case 9:
                this.action.invoke(o);
                return;
            case 10:
                this.action.invoke(o);
                return;
            case 11:
                this.action.invoke(o);
                return;
            case 12:
                this.action.invoke(o);
                return;
            case 13:
                this.action.invoke(o);
                return;
            case 14:
                this.action.invoke(o);
                return;
            case 15:
                this.action.invoke(o);
                return;
            case 16:
                this.action.invoke(o);
                return;
            case 17:
                this.action.invoke(o);
                return;
            case 18:
                this.action.invoke(o);
                return;
            case 19:
                this.action.invoke(o);
                return;
            case 20:
                this.action.invoke(o);
                return;
            case 21:
                this.action.invoke(o);
                return;
            case 22:
                this.action.invoke(o);
                return;
            case 23:
                this.action.invoke(o);
                return;
            case 24:
                this.action.invoke(o);
                return;
            case 25:
                this.action.invoke(o);
                return;
            case 26:
                this.action.invoke(o);
                return;
            case 27:
                this.action.invoke(o);
                return;
            case 28:
                this.action.invoke(o);
                return;
            // Covers every kind value not listed above, with the same single call.
            default:
                this.action.invoke(o);
                return;
        }
    }
}
