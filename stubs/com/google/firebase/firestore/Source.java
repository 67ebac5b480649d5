// Stand-in for com.google.firebase.firestore.Source (Cloud Firestore, not served). Where a read is served from; the in-memory store serves every source.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT, SERVER, CACHE
}
