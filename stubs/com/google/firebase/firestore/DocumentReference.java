// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore, not served). A document of the in-memory store: reads and writes happen at once, on this machine.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    /** Hears this document now and after each change, until the registration is removed. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(this, listener);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(path)));
    }

    public Task<DocumentSnapshot> get(Source source) {
        // The source is ignored.
        return get();
    }

    public Task<Void> set(Object data) {
        if (firestore.writeFailure() != null) return Tasks.forException(firestore.writeFailure());
        firestore.write(path, FirebaseFirestore.toMap(data), false);
        return Tasks.forResult(null);
    }

    public Task<Void> set(Object data, SetOptions options) {
        if (firestore.writeFailure() != null) return Tasks.forException(firestore.writeFailure());
        // Nested maps are replaced whole here, unlike the real merge, which merges them field by
        // field.
        firestore.write(path, FirebaseFirestore.toMap(data), options != null);
        return Tasks.forResult(null);
    }

    /** Changes fields of a document that must exist. */
    public Task<Void> update(Map<String, Object> fields) {
        if (firestore.read(path) == null) {
            return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path,
                    FirebaseFirestoreException.Code.NOT_FOUND));
        }
        // Dotted keys stay literal top-level fields; the real update reads them as nested paths.
        firestore.write(path, FirebaseFirestore.toMap(fields), true);
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.remove(path);
        return Tasks.forResult(null);
    }
}
