// Stand-in for Cloud Firestore's DocumentChange (see FirebaseFirestore).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class DocumentChange {

    public enum Type { ADDED, MODIFIED, REMOVED }

    /**
     * Unlike the SDK's DocumentChange, no old or new index is kept.
     */
    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    /** The document as it is now, or for REMOVED as it was last seen. */
    @NonNull
    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
