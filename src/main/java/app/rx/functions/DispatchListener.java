/*
 * Wraps one UnaryFunction so that both Rx streams and Play services tasks can deliver values to
 * it. The stored type has no effect on what happens to a value.
 */
package app.rx.functions;

import io.reactivex.functions.Consumer;

import com.google.android.gms.tasks.OnSuccessListener;

import functions.UnaryFunction;

/**
 * Adapts one UnaryFunction to both an Rx Consumer and OnSuccessListener, and passes every value
 * straight to the action.
 */
public final class DispatchListener
        implements Consumer, OnSuccessListener
{

    /**
     * Case tag read only by the switch in accept. Values 0 to 27 and any other value all end in
     * the same call.
     */
    public final int type;

    public final UnaryFunction action;

    /**
     * A null action fails only when the first value arrives, with a NullPointerException.
     */
    public DispatchListener(int type, UnaryFunction action)
    {
        this.type = type;
        this.action = action;
    }

    @Override
    public void accept(Object value)
    {
        switch (type)
        {
            case 0:

            case 1:

            case 2:

            case 3:

            case 4:

            case 5:

            case 6:

            case 7:

            case 8:

            case 9:

            case 10:

            case 11:

            case 12:

            case 13:

            case 14:

            case 15:

            case 16:

            case 17:

            case 18:

            case 19:

            case 20:

            case 21:

            case 22:

            case 23:

            case 24:

            case 25:

            case 26:

            case 27:
            default:

                action.invoke(value);
                return;
        }
    }

    /**
     * Task results go to the action without reading type, the same as values passed to accept.
     */
    @Override
    public void onSuccess(Object value)
    {

        action.invoke(value);
    }

}
