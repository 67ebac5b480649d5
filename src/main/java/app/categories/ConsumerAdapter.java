/*
 * Wraps a UnaryFunction as an RxJava Consumer, so each emitted object is passed straight to the
 * function. The kind field only selects a switch branch, and every branch, cases 0 to 28 and the
 * default, makes the same invoke call, so all kind values behave the same.
 */
package app.categories;

import functions.UnaryFunction;

import io.reactivex.functions.Consumer;

public final class ConsumerAdapter implements Consumer<Object> {

    public final int kind;
    public final UnaryFunction consumer;

    /**
     * Neither argument is checked, so a null consumer fails only when accept runs.
     */
    public ConsumerAdapter(int kind, UnaryFunction consumer) {

        this.kind = kind;
        this.consumer = consumer;
    }

    /**
     * Called for each item delivered to this consumer; the object is passed on without a cast.
     */
    @Override
    public final void accept(Object object) {

        // Editing one case affects only adapters built with that kind; negative kinds and kinds
        // above 28 reach the default branch.
        switch (kind) {
            case 0:
                // Anything invoke throws propagates out of accept to the caller.
                consumer.invoke(object);
                break;
            case 1:
                consumer.invoke(object);
                break;
            case 2:
                consumer.invoke(object);
                break;
            case 3:
                consumer.invoke(object);
                break;
            case 4:
                consumer.invoke(object);
                break;
            case 5:
                consumer.invoke(object);
                break;
            case 6:
                consumer.invoke(object);
                break;
            case 7:
                consumer.invoke(object);
                break;
            case 8:
                consumer.invoke(object);
                break;
            case 9:
                consumer.invoke(object);
                break;
            case 10:
                consumer.invoke(object);
                break;
            case 11:
                consumer.invoke(object);
                break;
            case 12:
                consumer.invoke(object);
                break;
            case 13:
                consumer.invoke(object);
                break;
            case 14:
                consumer.invoke(object);
                break;
            case 15:
                consumer.invoke(object);
                break;
            case 16:
                consumer.invoke(object);
                break;
            case 17:
                consumer.invoke(object);
                break;
            case 18:
                consumer.invoke(object);
                break;
            case 19:
                consumer.invoke(object);
                break;
            case 20:
                consumer.invoke(object);
                break;
            case 21:
                consumer.invoke(object);
                break;
            case 22:
                consumer.invoke(object);
                break;
            case 23:
                consumer.invoke(object);
                break;
            case 24:
                consumer.invoke(object);
                break;
            case 25:
                consumer.invoke(object);
                break;
            case 26:
                consumer.invoke(object);
                break;
            case 27:
                consumer.invoke(object);
                break;
            case 28:
                consumer.invoke(object);
                break;
            default:
                consumer.invoke(object);
        }
    }
}
