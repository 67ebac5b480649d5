// Stand-in for com.google.firebase.firestore.WriteBatch (Cloud Firestore, not served): deletes
// gathered first and applied together to the in-memory store on commit().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<String> deletions = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch delete(DocumentReference document) {
        deletions.add(document.getPath());
        return this;
    }

    public Task<Void> commit() {
        firestore.removeAll(deletions);
        return Tasks.forResult(null);
    }
}
