// Stand-in for Cloud Firestore's QueryDocumentSnapshot (see FirebaseFirestore): the fields are
// mapped onto the class with Gson, so field names come from @SerializedName.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class QueryDocumentSnapshot {

    private static final Gson GSON = new Gson();

    private final String id;
    private final JsonObject data;

    QueryDocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public <T> T toObject(@NonNull Class<T> valueType) {
        // The SDK maps fields with its own mapper and @PropertyName, not with Gson.
        return GSON.fromJson(data, valueType);
    }

    JsonObject data() {
        return data;
    }
}
