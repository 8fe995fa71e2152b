// Stand-in for Cloud Firestore's DocumentReference (see FirebaseFirestore): only a path step.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /**
     * Only builds paths; there is no get, set, update or delete here.
     */
    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }
}
