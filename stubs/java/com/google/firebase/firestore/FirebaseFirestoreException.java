// Stand-in for Cloud Firestore's FirebaseFirestoreException (see FirebaseFirestore). NOT_FOUND is
// a collection route the backend doesn't have; UNAVAILABLE any other HTTP error status.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class FirebaseFirestoreException extends Exception {

    /**
     * Only two of the SDK's status codes exist here.
     */
    public enum Code { NOT_FOUND, UNAVAILABLE }

    private final Code code;

    public FirebaseFirestoreException(@NonNull String detailMessage, @NonNull Code code) {
        super(detailMessage);
        this.code = code;
    }

    @NonNull
    public Code getCode() {
        return code;
    }
}
