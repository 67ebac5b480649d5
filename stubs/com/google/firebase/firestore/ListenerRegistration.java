// Stand-in for com.google.firebase.firestore.ListenerRegistration (Cloud Firestore, not served): the
// handle of a snapshot listener; remove() stops its events, including any not yet delivered.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
