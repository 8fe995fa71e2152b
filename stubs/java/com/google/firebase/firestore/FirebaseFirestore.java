// Stand-in for Cloud Firestore, which Maven Central doesn't serve. Collections are read from the
// app's backend: a listener polls GET Constants.SUPPORT_CHAT_FALLBACK + "<collection path>", which
// answers a JSON array of documents, each {"id": "<document id>", "data": {<fields>}}.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.app.baba.utils.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final OkHttpClient client = new OkHttpClient();

    private FirebaseFirestore() {
    }

    @NonNull
    public static synchronized FirebaseFirestore getInstance() {
        // No FirebaseApp is needed here. The SDK's getInstance throws IllegalStateException when
        // the default app is not initialized.
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        // There is no path check here. The SDK throws IllegalArgumentException for a path with an
        // even number of segments.
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Reads the documents of one collection. An unreachable backend is an IOException (the client
     * counts as offline); an HTTP error status is a FirebaseFirestoreException.
     */
    List<QueryDocumentSnapshot> fetch(String collectionPath) throws IOException, FirebaseFirestoreException {
        Request request = new Request.Builder().url(Constants.SUPPORT_CHAT_FALLBACK + collectionPath).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new FirebaseFirestoreException("HTTP " + response.code() + " for " + collectionPath,
                        response.code() == 404 ? FirebaseFirestoreException.Code.NOT_FOUND
                                : FirebaseFirestoreException.Code.UNAVAILABLE);
            }
            JsonArray array = new JsonParser().parse(response.body().string()).getAsJsonArray();
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            for (JsonElement element : array) {
                documents.add(new QueryDocumentSnapshot(element.getAsJsonObject().get("id").getAsString(),
                        element.getAsJsonObject().getAsJsonObject("data")));
            }
            return documents;
        }
    }
}
