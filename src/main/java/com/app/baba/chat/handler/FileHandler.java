/*
 * Sends a picked content Uri to the support chat's send-message call as a multipart message, and
 * opens received files in another app. uploadFile queues the work on a single-thread executor,
 * which reads the whole file into memory, wraps it in ProgressRequestBody, builds a fresh Retrofit
 * client from the saved chat URL and runs the call synchronously; progress, success and failure
 * are then posted through mainHandler. With one worker thread, a second upload waits until the
 * first has finished. shutdown stops the executor, so later uploadFile calls are rejected, and
 * drops callbacks still waiting in the main queue.
 */
package com.app.baba.chat.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.app.baba.api.RetrofitAPI;
import com.app.baba.models.SupportMessageResponse;
import com.app.baba.utils.Constants;
import com.app.baba.utils.LogUtil;
import com.app.baba.utils.PrefManager;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.BufferedSink;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends picked files to the support chat as multipart messages and opens received ones. Uploads
 * run one at a time on a worker thread; every callback arrives on the main thread.
 */
public class FileHandler {

    private static final String TAG = "FileHandler";
    /**
     * Used both as the read buffer and as the write step for progress; a 20,000-byte file is
     * written as 8192, 8192 and 3616 bytes.
     */
    private static final int CHUNK_SIZE = 8192;

    public interface FileUploadCallback {
        void onUploadSuccess(SupportMessageResponse response);

        void onUploadFailure(String error);

        /** Percent of the file's bytes written, 0 to 100. */
        void onUploadProgress(int progress);
    }

    private final Context context;
    private final PrefManager prefManager;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** prefManager may be null; PrefManager.getInstance() is used then. */
    public FileHandler(Context context, PrefManager prefManager) {
        this.context = context;
        this.prefManager = prefManager;
    }

    /**
     * Reads the file and sends it with file_type "file" to the chat URL's send-message. A null
     * conversationId leaves the part out, so the server opens a conversation.
     */
    public void uploadFile(Uri fileUri, String fileName, String mimeType, String userId, String phone,
                           String phoneCode, Integer conversationId, String replyToId,
                           FileUploadCallback callback) {
        // The read, the request and the response handling all run on the worker; once shutdown has
        // been called, execute throws RejectedExecutionException.
        executor.execute(() -> {
            try {
                // The full file is held in memory for the whole upload, so its size is bounded by
                // the heap.
                byte[] data = readBytes(fileUri);
                MediaType text = MediaType.parse("text/plain");
                RequestBody fileBody = new ProgressRequestBody(MediaType.parse(mimeType), data, callback);
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", fileName, fileBody);
                // In argument order the text parts carry "file", an empty text, userId, the sender
                // type "user", phoneCode, phone and the conversation id when present, then the
                // file part and the reply id, sent as empty text when null; execute blocks this
                // worker until the reply arrives.
                Response<SupportMessageResponse> response = createApi().sendMessage(
                        RequestBody.create(text, "file"),
                        RequestBody.create(text, ""),
                        RequestBody.create(text, userId),
                        RequestBody.create(text, "user"),
                        RequestBody.create(text, phoneCode),
                        RequestBody.create(text, phone),
                        conversationId == null ? null : RequestBody.create(text, String.valueOf(conversationId)),
                        filePart,
                        RequestBody.create(text, replyToId == null ? "" : replyToId)).execute();
                // A success code with no body is treated as a failure and goes through
                // errorMessage.
                if (response.isSuccessful() && response.body() != null) {
                    SupportMessageResponse body = response.body();
                    mainHandler.post(() -> callback.onUploadSuccess(body));
                } else {
                    String error = errorMessage(response);
                    mainHandler.post(() -> callback.onUploadFailure(error));
                }
            } catch (Exception e) {
                // Any throw in the read, the request or the parsing ends here; e.getMessage() can
                // be null, so onUploadFailure may receive null.
                LogUtil.e(TAG, "File upload failed", e);
                mainHandler.post(() -> callback.onUploadFailure(e.getMessage()));
            }
        });
    }

    /** Opens a received file or image in another app. */
    public void openFile(String url, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), getMimeTypeFromFileName(fileName));
        // Needed when context is not an Activity, since starting an activity from another kind of
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();
        }
    }

    /** The MIME type for a file name's extension; application/octet-stream when unknown. */
    public static String getMimeTypeFromFileName(String fileName) {
        String mimeType = null;
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            // Only the text after the last dot counts, lower-cased: "Report.Final.PDF" gives
            // "pdf".
            String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // The "f." prefix gives the JDK lookup a whole file name to read the extension from.
            if (mimeType == null) mimeType = URLConnection.guessContentTypeFromName("f." + extension);
        }
        return mimeType == null ? "application/octet-stream" : mimeType;
    }

    public void shutdown() {
        executor.shutdown();
        // Only runnables already queued are removed; an upload still running on the worker can
        // post again afterwards.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private byte[] readBytes(Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream may return null for some providers; turning that into an IOException
            // sends it to onUploadFailure.
            if (in == null) throw new IOException("Cannot read " + uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[CHUNK_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    private RetrofitAPI createApi() {
        PrefManager pref = prefManager != null ? prefManager : PrefManager.getInstance();
        String chatUrl = pref.getLoginResponse().getChatUrl();
        // Retrofit needs a trailing "/" on the base URL
        String baseUrl = chatUrl != null && !chatUrl.isEmpty() ? chatUrl + "/" : Constants.SUPPORT_CHAT_FALLBACK;
        // A new client is built on every upload, with 60-second connect, read and write limits;
        // the write limit covers slow sends of large files.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .client(client)
                .build()
                .create(RetrofitAPI.class);
    }

    /** The "message" of a JSON error body, else a generic line. */
    private static String errorMessage(Response<?> response) {
        try {
            if (response.errorBody() != null) {
                // string() consumes the error body; a body that is not JSON, such as an HTML page
                // with HTTP 500, falls through to "Upload failed (HTTP 500)".
                JSONObject json = new JSONObject(response.errorBody().string());
                if (json.has("message")) return json.getString("message");
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "Could not parse error response", e);
        }
        return "Upload failed (HTTP " + response.code() + ")";
    }

    /** A file body that reports how much of it has been written. */
    private final class ProgressRequestBody extends RequestBody {

        private final MediaType contentType;
        private final byte[] data;
        private final FileUploadCallback callback;

        ProgressRequestBody(MediaType contentType, byte[] data, FileUploadCallback callback) {
            this.contentType = contentType;
            this.data = data;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            return data.length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Starting at -1 makes the first chunk always report, even when it rounds to 0
            // percent.
            int lastPercent = -1;
            for (int offset = 0; offset < data.length; offset += CHUNK_SIZE) {
                int count = Math.min(CHUNK_SIZE, data.length - offset);
                sink.write(data, offset, count);
                // The long product avoids int overflow on files above about 21 MB; for 20,000
                // bytes the three chunks give 40, 81 and then 100.
                int percent = (int) ((offset + count) * 100L / data.length);
                // Only changed values are posted, so at most 101 progress calls are made; an empty
                // file writes nothing and reports nothing.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mainHandler.post(() -> callback.onUploadProgress(percent));
                }
            }
        }
    }
}
