/*
 * Forwards Play services task cancel and failure events to static MultiplayerGameLogicApiDataStore
 * methods. Each call passes along the stored data store, an f_2 target and an integer index, so
 * the handler can tell which item the event concerns. The kind picks the handler, and cancel and
 * failure test it against different values.
 */
package app.multiplayer.callbacks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore;

import androidx.activity.f_2;

public final class DataStoreIndexedFailureListener
implements OnCanceledListener,
OnFailureListener {
    public final MultiplayerGameLogicApiDataStore dataStore;
    public final int index;
    /**
     * Cancel uses k only for kind 0 and k0 otherwise; failure uses V0 only for kind 1 and C0
     * otherwise. So kind 0 pairs k with C0, and kind 1 pairs k0 with V0.
     */
    public final int kind;
    public final f_2 target;

    public DataStoreIndexedFailureListener(MultiplayerGameLogicApiDataStore multiplayerGameLogicApiDataStore, f_2 documentReference, int index, int kind) {
        this.kind = kind;
        this.dataStore = multiplayerGameLogicApiDataStore;
        this.target = documentReference;
        this.index = index;
    }

    @Override
    public void onCanceled() {
        int kind = this.kind;
        if (kind != 0) {
            f_2 documentReference = this.target;
            int index = this.index;
            MultiplayerGameLogicApiDataStore.k0(this.dataStore, documentReference, index);
        } else {
            f_2 documentReference = this.target;
            int index = this.index;
            MultiplayerGameLogicApiDataStore.k(this.dataStore, documentReference, index);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        int kind = this.kind;
        if (kind != 1) {
            f_2 documentReference = this.target;
            int index = this.index;
            MultiplayerGameLogicApiDataStore.C0(this.dataStore, documentReference, index, exception);
        } else {
            f_2 documentReference = this.target;
            int index = this.index;
            MultiplayerGameLogicApiDataStore.V0(this.dataStore, documentReference, index, exception);
        }
    }
}
