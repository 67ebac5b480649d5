/*
 * RxJava Consumer that passes each received value to the stored UnaryFunction and drops whatever
 * the function returns, so a plain function can serve as a subscribe callback.
 */
package app.powerup;

import io.reactivex.functions.Consumer;

import functions.UnaryFunction;

public final class ConsumerAdapter implements Consumer<Object> {
    @Override
    public final void accept(Object obj) {
        this.callback.invoke(obj);
    }

    public final UnaryFunction callback;
    public final int kind;

    public ConsumerAdapter(int i, UnaryFunction unaryFunction) {
        this.kind = i;
        this.callback = unaryFunction;
    }
}
