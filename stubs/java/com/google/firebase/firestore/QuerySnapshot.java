// Stand-in for Cloud Firestore's QuerySnapshot (see FirebaseFirestore).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    /**
     * Unlike the SDK's QuerySnapshot, there is no metadata, size() or toObjects() here.
     */
    private final List<QueryDocumentSnapshot> documents;
    private final List<DocumentChange> documentChanges;

    QuerySnapshot(List<QueryDocumentSnapshot> documents, List<DocumentChange> documentChanges) {
        this.documents = Collections.unmodifiableList(documents);
        this.documentChanges = Collections.unmodifiableList(documentChanges);
    }

    @NonNull
    public List<QueryDocumentSnapshot> getDocuments() {
        return documents;
    }

    /** Changes since the previous snapshot; in the first snapshot every document is ADDED. */
    @NonNull
    public List<DocumentChange> getDocumentChanges() {
        return documentChanges;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    @NonNull
    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
