// Stand-in for com.google.firebase.firestore.SetOptions (Cloud Firestore, not served). merge() writes only the given fields into an existing document.
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    public static SetOptions merge() {
        return MERGE;
    }
}
