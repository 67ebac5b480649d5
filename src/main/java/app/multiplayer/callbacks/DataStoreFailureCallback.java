/*
 * Turns Play services task cancel and failure callbacks, plus a no-argument run hook, into calls
 * on static MultiplayerGameLogicApiDataStore methods that receive the stored data store. The kind
 * fixed at construction picks the target separately for each path, so one instance can mean
 * different things depending on which callback fires. Each path has its own short list of matched
 * kinds and a fallback for every other value, negatives included. The only state is the two final
 * fields, set once in the constructor.
 */
package app.multiplayer.callbacks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore;

public final class DataStoreFailureCallback
implements OnFailureListener,
OnCanceledListener,
L6.a_2 {
    public final MultiplayerGameLogicApiDataStore dataStore;
    /**
     * Cancel matches 1, 2, 6, 8 and 10, failure matches 0, 3, 5, 7 and 9, and run matches 4 and
     * 11. For example, kind 6 cancels through J0, but a failure with kind 6 falls through to Z0.
     */
    public final int kind;

    public DataStoreFailureCallback(MultiplayerGameLogicApiDataStore multiplayerGameLogicApiDataStore, int kind) {
        this.kind = kind;
        this.dataStore = multiplayerGameLogicApiDataStore;
    }

    @Override
    public void onCanceled() {
        int kind = this.kind;
        if (kind != 1) {
            if (kind != 2) {
                if (kind != 6) {
                    if (kind != 8) {
                        if (kind != 10) {
                            MultiplayerGameLogicApiDataStore.q0(this.dataStore);
                        } else {
                            MultiplayerGameLogicApiDataStore.l1(this.dataStore);
                        }
                    } else {
                        MultiplayerGameLogicApiDataStore.x0(this.dataStore);
                    }
                } else {
                    MultiplayerGameLogicApiDataStore.J0(this.dataStore);
                }
            } else {
                MultiplayerGameLogicApiDataStore.f(this.dataStore);
            }
        } else {
            MultiplayerGameLogicApiDataStore.m1(this.dataStore);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception is passed on unchanged; no branch inspects or wraps it.
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 3) {
                if (kind != 5) {
                    if (kind != 7) {
                        if (kind != 9) {
                            MultiplayerGameLogicApiDataStore.Z0(this.dataStore, exception);
                        } else {
                            MultiplayerGameLogicApiDataStore.r0(this.dataStore, exception);
                        }
                    } else {
                        MultiplayerGameLogicApiDataStore.i1(this.dataStore, exception);
                    }
                } else {
                    MultiplayerGameLogicApiDataStore.h0(this.dataStore, exception);
                }
            } else {
                MultiplayerGameLogicApiDataStore.z0(this.dataStore, exception);
            }
        } else {
            MultiplayerGameLogicApiDataStore.L0(this.dataStore, exception);
        }
    }

    @Override
    public void run() {
        // Kind 4 reaches E0 and kind 11 reaches d1; every other kind, such as 0, goes to F0.
        int kind = this.kind;
        if (kind != 4) {
            if (kind != 11) {
                MultiplayerGameLogicApiDataStore.F0(this.dataStore);
            } else {
                MultiplayerGameLogicApiDataStore.d1(this.dataStore);
            }
        } else {
            MultiplayerGameLogicApiDataStore.E0(this.dataStore);
        }
    }
}
