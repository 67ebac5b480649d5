// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (Cloud Firestore, not served). A failed Firestore operation.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    public enum Code { OK, CANCELLED, UNKNOWN, NOT_FOUND, ABORTED, UNAVAILABLE }

    private final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
