// Stand-in for androidx.room.RxRoom of androidx.room:room-rxjava2 (not served): only the member
// that the generated DAO *_Impl classes call.
package androidx.room;

import io.reactivex.Single;
import java.util.concurrent.Callable;

public final class RxRoom {
    private RxRoom() {
    }

    /** A Single that runs the query callable on subscription and emits its result or its error. */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }
}
