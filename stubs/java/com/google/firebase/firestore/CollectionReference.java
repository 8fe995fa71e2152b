// Stand-in for Cloud Firestore's CollectionReference (see FirebaseFirestore). A snapshot listener
// polls the backend on its own thread and delivers on the main thread: the first snapshot whole
// (every document ADDED), later ones only when documents were added, changed or removed.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CollectionReference {

    private static final long POLL_INTERVAL_MS = 1000;

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        AtomicBoolean removed = new AtomicBoolean();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The SDK keeps one streamed connection and pushes changes. This stub polls the whole
        // collection once a second, so a change can show up to a second late.
        Thread poller = new Thread(() -> {
            Map<String, QueryDocumentSnapshot> previous = null;
            while (!removed.get()) {
                try {
                    List<QueryDocumentSnapshot> documents = firestore.fetch(path);
                    Map<String, QueryDocumentSnapshot> current = new LinkedHashMap<>();
                    List<DocumentChange> changes = new ArrayList<>();
                    for (QueryDocumentSnapshot document : documents) {
                        current.put(document.getId(), document);
                        QueryDocumentSnapshot old = previous == null ? null : previous.get(document.getId());
                        if (old == null) {
                            changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
                        } else if (!old.data().equals(document.data())) {
                            changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, document));
                        }
                    }
                    if (previous != null) {
                        for (QueryDocumentSnapshot old : previous.values()) {
                            if (!current.containsKey(old.getId())) {
                                changes.add(new DocumentChange(DocumentChange.Type.REMOVED, old));
                            }
                        }
                    }
                    if (previous == null || !changes.isEmpty()) {
                        QuerySnapshot snapshot = new QuerySnapshot(documents, changes);
                        mainHandler.post(() -> {
                            if (!removed.get()) listener.onEvent(snapshot, null);
                        });
                    }
                    previous = current;
                } catch (FirebaseFirestoreException e) {
                    // The SDK delivers an error once and then ends the listener. Here polling goes
                    // on, so the same error can arrive every second.
                    mainHandler.post(() -> {
                        if (!removed.get()) listener.onEvent(null, e);
                    });
                } catch (IOException | RuntimeException e) {
                    // Offline or an unreadable answer: keep the last snapshot and try again.
                }
                try {
                    Thread.sleep(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "firestore-listener " + path);
        poller.setDaemon(true);
        poller.start();
        return () -> {
            removed.set(true);
            poller.interrupt();
        };
    }
}
