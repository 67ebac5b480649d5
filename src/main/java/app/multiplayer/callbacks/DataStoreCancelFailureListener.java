package app.multiplayer.callbacks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore;

import com.google.firebase.firestore.DocumentReference;

/**
 * Binds one document reference so cancel and failure both report the affected target. Cancel goes
 * to onPlayerDeleteCanceled, and failure goes to onPlayerDeleteFailed with the exception.
 */
public final class DataStoreCancelFailureListener
implements OnCanceledListener,
OnFailureListener {
    public final MultiplayerGameLogicApiDataStore dataStore;
    public final DocumentReference target;

    public DataStoreCancelFailureListener(MultiplayerGameLogicApiDataStore multiplayerGameLogicApiDataStore, DocumentReference documentReference) {
        this.dataStore = multiplayerGameLogicApiDataStore;
        this.target = documentReference;
    }

    @Override
    public void onCanceled() {
        MultiplayerGameLogicApiDataStore.onPlayerDeleteCanceled(this.dataStore, this.target);
    }

    @Override
    public void onFailure(Exception exception) {
        MultiplayerGameLogicApiDataStore.onPlayerDeleteFailed(this.dataStore, this.target, exception);
    }
}
