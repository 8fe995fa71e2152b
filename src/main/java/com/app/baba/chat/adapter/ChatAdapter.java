/*
 * Binds support-chat messages into a RecyclerView with ListAdapter diffing and picks the user or
 * admin row layout for each message. Each bind fills the reply quote, text, one image, one file
 * card, the time and the highlight outline. It resets every part it leaves unused, because holders
 * are recycled. Images download on a two-thread pool, are cached in memory and are applied on the
 * main thread. Taps and long presses go out through the FileHandler and callbacks set by the
 * owner. highlightMessage and its delayed reset share highlightedMessageId, and shutdown must be
 * called when the owner goes away.
 */
package com.app.baba.chat.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.app.baba.R;
import com.app.baba.chat.activity.SupportChatActivity;
import com.app.baba.chat.handler.FileHandler;
import com.app.baba.chat.model.ChatMessage;
import com.app.baba.utils.LogUtil;
import com.app.baba.utils.PrefManager;
import com.google.android.material.card.MaterialCardView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Rows of the support chat: the user's messages on the right, the admin's on the left. A row shows
 * the message it replies to, its text (HTML links clickable), image or file, and its time. A long
 * press starts a reply; a tap on the quote asks for the quoted message to be highlighted.
 */
public class ChatAdapter extends ListAdapter<ChatMessage, ChatAdapter.MessageViewHolder> {

    private static final String TAG = "ChatAdapter";
    /**
     * The user type selects the right-side item_chat_user layout, and the admin type selects
     * item_chat_admin.
     */
    private static final int VIEW_TYPE_USER = 0;
    private static final int VIEW_TYPE_ADMIN = 1;
    /**
     * Milliseconds before a highlighted row loses its outline.
     */
    private static final long HIGHLIGHT_MS = 2000;
    /** Rebinds a row in place (no change animation) when only its outline changes. */
    private static final Object HIGHLIGHT_PAYLOAD = new Object();

    /**
     * Receives the row's whole message when its bubble or text is long-pressed.
     */
    public interface ReplyCallback {
        void onReply(ChatMessage message);
    }

    /**
     * Receives only the quoted message's replyToId; the adapter neither scrolls nor highlights on
     * its own when a quote is tapped.
     */
    public interface HighlightCallback {
        void onHighlight(String messageId);
    }

    /**
     * Rows count as the same item only when both the numeric id and the message id are equal, so a
     * change to either one is treated as removing one item and inserting another. Contents compare
     * only the text, the image URL and the timestamp, so changes to attachments or reply fields
     * alone cause no rebind.
     */
    private static final DiffUtil.ItemCallback<ChatMessage> DIFF = new DiffUtil.ItemCallback<ChatMessage>() {
        @Override
        public boolean areItemsTheSame(@NonNull ChatMessage oldItem, @NonNull ChatMessage newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId()) && Objects.equals(oldItem.getMessageId(), newItem.getMessageId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ChatMessage oldItem, @NonNull ChatMessage newItem) {
            return oldItem.getMessage().equals(newItem.getMessage()) && Objects.equals(oldItem.getImageUrl(), newItem.getImageUrl())
                    && oldItem.getTimestamp() == newItem.getTimestamp();
        }
    };

    /**
     * Decides ownership only for messages that carry no sender type.
     */
    private final String currentUserId;
    /**
     * At most two image downloads run at once, and further ones wait in the queue.
     */
    private final ExecutorService imageExecutor = Executors.newFixedThreadPool(2);
    /**
     * Brings decoded bitmaps and highlight resets back onto the main thread, where views may be
     * touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * LruCache counts entries here, because sizeOf is not overridden, so at most 20 bitmaps are
     * kept whatever their size.
     */
    private final LruCache<String, Bitmap> imageCache = new LruCache<>(20);
    private ReplyCallback replyCallback;
    private HighlightCallback highlightCallback;
    private FileHandler fileHandler;
    private String baseUrl;
    /**
     * The single id whose rows are outlined now; null means no row is outlined.
     */
    private String highlightedMessageId;

    public ChatAdapter(String currentUserId) {
        super(DIFF);
        this.currentUserId = currentUserId;
    }

    /**
     * The conversation the rows belong to. Only baseUrl is needed here, to resolve relative
     * image and file URLs.
     */
    public void setConversationData(Integer conversationId, String userPhone, String phoneCode, String userId,
                                    PrefManager prefManager, String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setFileHandler(FileHandler fileHandler) {
        this.fileHandler = fileHandler;
    }

    public void setReplyCallback(ReplyCallback replyCallback) {
        this.replyCallback = replyCallback;
    }

    public void setHighlightCallback(HighlightCallback highlightCallback) {
        this.highlightCallback = highlightCallback;
    }

    /** Outlines the message with this id (numeric id or message id) for two seconds. */
    public void highlightMessage(String messageId) {
        // Setting the new id replaces any earlier one, and the matching rows are rebound at once
        // with the highlight payload.
        highlightedMessageId = messageId;
        notifyMatching(messageId);
        mainHandler.postDelayed(() -> {
            // If another highlight has replaced this one within the two seconds, the check fails
            // and the newer outline keeps its full time.
            if (Objects.equals(highlightedMessageId, messageId)) {
                highlightedMessageId = null;
                notifyMatching(messageId);
            }
        }, HIGHLIGHT_MS);
    }

    /**
     * Scans the whole current list, so every row whose numeric id or message id equals the string
     * is rebound, not only the first.
     */
    private void notifyMatching(String messageId) {
        List<ChatMessage> list = getCurrentList();
        for (int i = 0; i < list.size(); i++) {
            if (matches(list.get(i), messageId)) notifyItemChanged(i, HIGHLIGHT_PAYLOAD);
        }
    }

    /**
     * The numeric id is compared in its string form: a message with id 42 matches "42". A null id
     * matches nothing, so with no highlight every stroke is 0.
     */
    private static boolean matches(ChatMessage message, String messageId) {
        return messageId != null
                && (messageId.equals(String.valueOf(message.getId())) || messageId.equals(message.getMessageId()));
    }

    /** Stops image loading and pending highlight resets. */
    public void shutdown() {
        // shutdownNow interrupts downloads in progress, and loadImage starts no new ones
        // afterwards. Images then come only from the cache, so the adapter should not be reused
        // after this call.
        imageExecutor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = getItem(position);
        // A non-null sender type wins, and "USER" in any case counts as the user. Only when it is
        // missing does the user id decide.
        boolean mine = message.getSenderType() != null
                ? "user".equalsIgnoreCase(message.getSenderType())
                : Objects.equals(currentUserId, message.getUserId());
        return mine ? VIEW_TYPE_USER : VIEW_TYPE_ADMIN;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        boolean user = viewType == VIEW_TYPE_USER;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(user ? R.layout.item_chat_user : R.layout.item_chat_admin, parent, false);
        // Both layouts share the child ids; only the bubble card's id differs, so it is passed to
        // the holder.
        return new MessageViewHolder(view, user ? R.id.cardUserBubble : R.id.cardAdminBubble);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        ChatMessage message = getItem(position);

        // The message it replies to
        String replyToId = message.getReplyToId();
        // A null or empty replyToId both mean the message is not a reply.
        if (replyToId != null && !replyToId.isEmpty()) {
            // Any sender type other than "user", null included, is labelled Admin.
            String sender = "user".equalsIgnoreCase(message.getReplyToSenderType()) ? "You" : "Admin";
            String quoted = message.getReplyToMessage();
            // An empty quote falls back to "Message". The quote goes through the HTML processing
            // only when it contains both '<' and '>'.
            CharSequence quotedText = quoted == null || quoted.isEmpty() ? "Message" : quoted;
            if (quoted != null && quoted.contains("<") && quoted.contains(">")) {
                quotedText = SupportChatActivity.processHtmlWithUrls(quoted).getSpannedText();
            }
            holder.quotedText.setText(sender + ": " + quotedText);
            holder.quoted.setVisibility(View.VISIBLE);
            // The listener reads the captured replyToId, not whatever the holder shows later.
            holder.quoted.setOnClickListener(v -> {
                if (highlightCallback != null) highlightCallback.onHighlight(replyToId);
            });
        } else {
            // The listener is cleared because a recycled holder would otherwise keep a previous
            // row's quote tap.
            holder.quoted.setVisibility(View.GONE);
            holder.quoted.setOnClickListener(null);
        }

        // Text, with HTML links made clickable
        String text = message.getMessage();
        // An empty text hides the text view, as for a message that is only an image or a file.
        if (text.isEmpty()) {
            holder.text.setVisibility(View.GONE);
        } else {
            holder.text.setVisibility(View.VISIBLE);
            // Any text containing both '<' and '>' takes the HTML path, including every text with
            // an "<a href=" link.
            if (text.contains("<a href=") || (text.contains("<") && text.contains(">"))) {
                SupportChatActivity.HtmlProcessingResult result = SupportChatActivity.processHtmlWithUrls(text);
                holder.text.setText(result.getSpannedText());
                // The link movement method is set only when URLs were found. Otherwise it is
                // cleared, so a recycled holder does not keep link handling from an earlier row.
                holder.text.setMovementMethod(result.getExtractedUrls().isEmpty() ? null : LinkMovementMethod.getInstance());
            } else {
                holder.text.setText(text);
                holder.text.setMovementMethod(null);
            }
        }

        // Image
        String imageUrl = resolve(message.getImageUrl());
        if (imageUrl != null) {
            holder.image.setVisibility(View.VISIBLE);
            loadImage(holder.image, imageUrl);
            holder.image.setOnClickListener(v -> {
                // A tap opens the image through the FileHandler, named after its last path
                // segment; with no handler the tap does nothing.
                if (fileHandler != null) fileHandler.openFile(imageUrl, lastPathSegment(imageUrl));
            });
        } else {
            holder.image.setVisibility(View.GONE);
            // Clearing the tag makes any download still running for the holder's previous image
            // fail its tag check, so that bitmap never lands here.
            holder.image.setTag(null);
            holder.image.setOnClickListener(null);
        }

        // File
        List<ChatMessage.Attachment> attachments = message.getAttachments();
        if (attachments != null && !attachments.isEmpty()) {
            // Only the first attachment is shown, even when there are several.
            ChatMessage.Attachment file = attachments.get(0);
            holder.fileCard.setVisibility(View.VISIBLE);
            holder.fileName.setText(file.getName() != null ? file.getName() : "File");
            // The byte count is shown in the device's short size format, for example a few kB or
            // MB.
            holder.fileSize.setText(Formatter.formatShortFileSize(holder.itemView.getContext(), file.getSize()));
            String fileUrl = resolve(file.getUrl());
            holder.fileCard.setOnClickListener(v -> {
                // With no resolvable URL or no FileHandler, the card shows but a tap does nothing.
                if (fileHandler != null && fileUrl != null) fileHandler.openFile(fileUrl, file.getName());
            });
        } else {
            holder.fileCard.setVisibility(View.GONE);
            holder.fileCard.setOnClickListener(null);
        }

        holder.time.setText(formatTime(message.getTimestamp()));

        // The outline is 2 dp converted to whole pixels: at density 2.625 that is 5.25, rounded to
        // 5 px. Rows that are not highlighted get 0, which removes any stroke left from recycling.
        holder.bubble.setStrokeWidth(matches(message, highlightedMessageId)
                ? Math.round(2 * holder.itemView.getResources().getDisplayMetrics().density) : 0);

        // Returning true consumes the long press, so no click follows it.
        View.OnLongClickListener startReply = v -> {
            if (replyCallback != null) replyCallback.onReply(message);
            return true;
        };
        holder.bubble.setOnLongClickListener(startReply);
        // A text with clickable links takes long presses itself.
        holder.text.setOnLongClickListener(startReply);
    }

    /** The last path segment of a URL, used as the file name of an image. */
    private static String lastPathSegment(String url) {
        // "img/chat/a.png" gives "a.png". A string with no '/' comes back whole, because
        // lastIndexOf returns -1 and the substring starts at 0. Any query string stays attached.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Absolute http or https URLs come back unchanged, and so does every URL while baseUrl is
     * null. Otherwise the two parts are joined with exactly one '/': base "chat" with "/img/1.png"
     * gives "chat/img/1.png".
     */
    private String resolve(String url) {
        if (url == null || url.isEmpty()) return null;
        if (url.startsWith("http://") || url.startsWith("https://") || baseUrl == null) return url;
        return (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * The timestamp is in milliseconds. Zero or negative values give an empty string. Today's
     * messages show only the time, such as "09:05 PM". Older ones add the day and month, such as
     * "03 Mar, 09:05 PM", in the device locale.
     */
    private static String formatTime(long timestamp) {
        if (timestamp <= 0) return "";
        String pattern = DateUtils.isToday(timestamp) ? "hh:mm a" : "dd MMM, hh:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    private void loadImage(ImageView view, String url) {
        // The tag records which URL this view wants now, so a late bitmap for a recycled view can
        // be recognised and dropped.
        view.setTag(url);
        Bitmap cached = imageCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // On a cache miss the old bitmap is cleared first, so a recycled view never shows another
        // message's image while the download runs.
        view.setImageDrawable(null);
        // After shutdown, a missed image stays blank.
        if (imageExecutor.isShutdown()) return;
        imageExecutor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream yields null for data it cannot decode; I/O errors are logged and
                // also leave the bitmap null.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                LogUtil.w(TAG, "Could not load image " + url, e);
            }
            Bitmap loaded = bitmap;
            // A failed load is neither cached nor shown, so a later rebind tries the download
            // again.
            if (loaded == null) return;
            mainHandler.post(() -> {
                // The cache is written only on the main thread, and the bitmap is applied only if
                // the view still wants this URL.
                imageCache.put(url, loaded);
                if (url.equals(view.getTag())) view.setImageBitmap(loaded);
            });
        });
    }

    /**
     * Holds the row's child views, looked up once when the holder is created; the same ids serve
     * both layouts apart from the bubble.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        final MaterialCardView bubble;
        final View quoted;
        final TextView quotedText;
        final TextView text;
        final ImageView image;
        final View fileCard;
        final TextView fileName;
        final TextView fileSize;
        final TextView time;

        MessageViewHolder(@NonNull View itemView, int bubbleId) {
            super(itemView);
            bubble = itemView.findViewById(bubbleId);
            quoted = itemView.findViewById(R.id.quotedMessage);
            quotedText = itemView.findViewById(R.id.txtQuotedText);
            text = itemView.findViewById(R.id.txtMessage);
            image = itemView.findViewById(R.id.imgMessage);
            fileCard = itemView.findViewById(R.id.cardFileMessage);
            fileName = itemView.findViewById(R.id.txtFileName);
            fileSize = itemView.findViewById(R.id.txtFileSize);
            time = itemView.findViewById(R.id.txtTimestamp);
        }
    }
}
