// Stand-in for com.google.firebase.firestore.EventListener (Cloud Firestore, not served): hears a
// listened document as it is when listening starts and after each change, on the main thread.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
