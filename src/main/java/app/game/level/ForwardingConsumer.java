/*
 * Adapts a UnaryFunction to RxJava's Consumer, so it can serve as the success or error handler of
 * a subscribe call. accept passes each received value to the wrapped callback unchanged. The kind
 * number is switched on, but every case from 0 to 28 and the default make the same single call, so
 * behaviour does not depend on it.
 */
package app.game.level;

import functions.UnaryFunction;
import io.reactivex.functions.Consumer;

public final class ForwardingConsumer implements Consumer<Object> {
    /**
     * Must not be null: accept calls it without a check, so a null callback fails with a
     * NullPointerException on the first value.
     */
    public final UnaryFunction callback;
    /**
     * Only a tag; callers give each subscription its own number, e.g. 7 for a level query result
     * and 8 for its error in DexterityLevel3Presenter.
     */
    public final int kind;

    public ForwardingConsumer(int i, UnaryFunction unaryFunction) {
        this.kind = i;
        this.callback = unaryFunction;
    }

    @Override
    public final void accept(Object obj) {
        // When used as an error handler, obj is the Throwable and is passed on just like a success
        // value.
        switch (kind) {
            case 0:
                callback.invoke(obj);
                return;
            case 1:
                callback.invoke(obj);
                return;
            case 2:
                callback.invoke(obj);
                return;
            case 3:
                callback.invoke(obj);
                return;
            case 4:
                callback.invoke(obj);
                return;
            case 5:
                callback.invoke(obj);
                return;
            case 6:
                callback.invoke(obj);
                return;
            case 7:
                callback.invoke(obj);
                return;
            case 8:
                callback.invoke(obj);
                return;
            case 9:
                callback.invoke(obj);
                return;
            case 10:
                callback.invoke(obj);
                return;

            case 11:
                callback.invoke(obj);
                return;
            case 12:
                callback.invoke(obj);
                return;
            case 13:
                callback.invoke(obj);
                return;
            case 14:
                callback.invoke(obj);
                return;
            case 15:
                callback.invoke(obj);
                return;
            case 16:
                callback.invoke(obj);
                return;
            case 17:
                callback.invoke(obj);
                return;
            case 18:
                callback.invoke(obj);
                return;
            case 19:
                callback.invoke(obj);
                return;
            case 20:
                callback.invoke(obj);
                return;
            case 21:
                callback.invoke(obj);
                return;
            case 22:
                callback.invoke(obj);
                return;
            case 23:
                callback.invoke(obj);
                return;
            case 24:
                callback.invoke(obj);
                return;
            case 25:
                callback.invoke(obj);
                return;
            case 26:
                callback.invoke(obj);
                return;
            case 27:
                callback.invoke(obj);
                return;
            case 28:
                callback.invoke(obj);
                return;
            default:
                // Any kind outside 0 to 28, such as 29 from Level17ResultRunnable, lands here with
                // the same effect.
                callback.invoke(obj);
        }
    }
}
