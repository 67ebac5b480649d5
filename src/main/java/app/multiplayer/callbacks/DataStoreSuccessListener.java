/*
 * Lets one Kotlin Function1 serve as both a Play services task success listener and an RxJava
 * Consumer. Whichever interface delivers the value, it reaches the delegate unchanged, and the
 * delegate's return value is dropped because both callbacks return void. An exception thrown by
 * the delegate propagates out of the callback to whoever invoked it. A null delegate raises
 * NullPointerException on the first delivered value, not at construction.
 */
package app.multiplayer.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import app.billing.CallbackDispatcher;


import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore;

/**
 * Wraps a delegate for two callback paths; every kind passes the result straight to it.
 */
public final class DataStoreSuccessListener
implements OnSuccessListener,
io.reactivex.functions.Consumer {
    public final kotlin.jvm.functions.Function1 delegate;
    /**
     * Only steers which switch branch runs, and any int is accepted. Because accept and onSuccess
     * list different kinds, a kind such as 1 goes through a named case in onSuccess but through
     * the default in accept.
     */
    public final int kind;

    public DataStoreSuccessListener(int kind, kotlin.jvm.functions.Function1 delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kinds 3, 4, 5, 7, 17 and 22 were built with a CallbackDispatcher.
     */
    @Override
    public void accept(Object object) {
        // Cases are matched by value, so their descending order has no effect on which branch
        // runs.
        switch (this.kind) {
            case 22: {
                this.delegate.invoke(object);
                return;
            }
            case 17: {
               this.delegate.invoke(object);
               return;
            }
            case 7: {
               this.delegate.invoke(object);
               return;
            }
            case 5: {
               this.delegate.invoke(object);
               return;
            }
            case 4: {
               this.delegate.invoke(object);
               return;
            }
            case 3: {
               this.delegate.invoke(object);
               return;
            }
            // Kinds not named above, for example 0 or 20, arrive here in accept.
            default: {
                this.delegate.invoke(object);
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Most kinds were built with a DataStoreFunction. Kind 20 with an IntDataStoreFunction, kinds 8 and
        // 15 a DataStoreTaskFunction and kind 1 a CallbackDispatcher.
        switch (this.kind) {
            // No cast is made before handing the value to the delegate, so a null or any type goes
            // straight through.
            case 20: {
                this.delegate.invoke(object);
                return;
            }
            case 19: {
                this.delegate.invoke(object);
                return;
            }
            case 18: {
                this.delegate.invoke(object);
                return;
            }
            case 16: {
                this.delegate.invoke(object);
                return;
            }
            case 15: {
                this.delegate.invoke(object);
                return;
            }
            case 14: {
                this.delegate.invoke(object);
                return;
            }
            case 13: {
                this.delegate.invoke(object);
                return;
            }
            case 12: {
                this.delegate.invoke(object);
                return;
            }
            case 11: {
                this.delegate.invoke(object);
                return;
            }
            case 10: {
                this.delegate.invoke(object);
                return;
            }
            case 9: {
                this.delegate.invoke(object);
                return;
            }
            case 8: {
                this.delegate.invoke(object);
                return;
            }
            case 2: {
                this.delegate.invoke(object);
                return;
            }
            case 1: {
                this.delegate.invoke(object);
                return;
            }
            case 0: {
                this.delegate.invoke(object);
                return;
            }
            default: {
                // Unlisted kinds, such as those meant for c, land here.
                this.delegate.invoke(object);
            }
        }
    }
}
