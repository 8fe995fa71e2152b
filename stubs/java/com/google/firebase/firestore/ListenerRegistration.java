// Stand-in for Cloud Firestore's ListenerRegistration (see FirebaseFirestore).
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener; no event is delivered after this returns. */
    void remove();
}
