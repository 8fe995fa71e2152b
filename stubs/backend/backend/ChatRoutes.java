// Stand-in for the support chat's backend (part of the backend stand-in, see BackendServer).
// Routes under /chat/: send-message (multipart), online-status (plain JSON), the message documents
// of a conversation (read by the app's Firestore stand-in), admin replies, and sent files.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatRoutes {

    private static final Set<String> TEXT_FIELDS = new HashSet<>(Arrays.asList("file_type", "message", "user_id",
            "sender_type", "phone_code", "phone", "conversation_id", "reply_to_id"));
    private static final Pattern CONVERSATION_ROUTE = Pattern.compile("conversations/(\\d+)/(messages|admin-reply)");

    /** The state of the server that registered last; the static accessors read it. */
    private static volatile ChatRoutes current;

    private final Gson gson = new Gson();
    private final Map<Integer, List<JsonObject>> conversations = new HashMap<>();
    private final Map<String, Integer> conversationByPhone = new HashMap<>();
    private final Map<String, Boolean> onlineByPhone = new HashMap<>();
    private final Map<String, Integer> agentByPhone = new HashMap<>();
    private final Map<String, String> lastTicketCloseByPhone = new HashMap<>();
    private final Set<String> ticketPhones = new HashSet<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private int nextConversationId = 1;
    private long nextMessageId = 1;
    private long lastTimestamp;

    private ChatRoutes() {
    }

    public static void register(HttpServer server) {
        ChatRoutes routes = new ChatRoutes();
        current = routes;
        server.createContext("/chat/", routes::handle);
    }

    // ---- accessors for tests ----

    /** Copies of the message documents of a conversation, oldest first (empty when unknown). */
    public static List<JsonObject> messages(int conversationId) {
        ChatRoutes state = state();
        synchronized (state) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject message : state.conversations.getOrDefault(conversationId, new ArrayList<>())) {
                copy.add(message.deepCopy());
            }
            return copy;
        }
    }

    /** The conversation id of a phone's last message, or null. */
    public static Integer conversationOf(String phone) {
        ChatRoutes state = state();
        synchronized (state) {
            return state.conversationByPhone.get(phone);
        }
    }

    /** The last online state the phone reported, or null when it reported none. */
    public static Boolean isOnline(String phone) {
        ChatRoutes state = state();
        synchronized (state) {
            return state.onlineByPhone.get(phone);
        }
    }

    public static void setAssignedAgent(String phone, Integer agentId) {
        ChatRoutes state = state();
        synchronized (state) {
            state.agentByPhone.put(phone, agentId);
        }
    }

    public static void setLastTicketClose(String phone, String lastTicketClose) {
        ChatRoutes state = state();
        synchronized (state) {
            state.lastTicketCloseByPhone.put(phone, lastTicketClose);
        }
    }

    /** Adds an admin message to a conversation; null when the conversation is unknown. */
    public static JsonObject addAdminReply(int conversationId, String text) {
        return state().adminReply(conversationId, text);
    }

    private static ChatRoutes state() {
        if (current == null) throw new IllegalStateException("ChatRoutes.register has not run");
        return current;
    }

    // ---- routes ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/chat/".length());
            String method = exchange.getRequestMethod();
            Matcher conversation = CONVERSATION_ROUTE.matcher(path);
            if (path.equals("send-message") && method.equals("POST")) {
                sendMessage(exchange);
            } else if (path.equals("online-status") && method.equals("POST")) {
                onlineStatus(exchange);
            } else if (path.startsWith("files/") && method.equals("GET")) {
                serveFile(exchange, path.substring("files/".length()));
            } else if (conversation.matches() && conversation.group(2).equals("messages") && method.equals("GET")) {
                listMessages(exchange, Integer.parseInt(conversation.group(1)));
            } else if (conversation.matches() && conversation.group(2).equals("admin-reply") && method.equals("POST")) {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                if (text.isEmpty()) {
                    sendJson(exchange, 400, result(false, "Reply text is required"));
                    return;
                }
                JsonObject message = adminReply(Integer.parseInt(conversation.group(1)), text);
                if (message == null) {
                    sendJson(exchange, 404, result(false, "Conversation not found"));
                    return;
                }
                JsonObject answer = result(true, "Reply added");
                answer.add("conversation_id", message.get("conversation_id"));
                answer.add("message_id", message.get("id"));
                sendJson(exchange, 200, answer);
            } else {
                sendJson(exchange, 404, result(false, "Not found: " + method + " " + path));
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, result(false, "Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private void sendMessage(HttpExchange exchange) throws IOException {
        String boundary = boundaryOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (boundary == null) {
            sendJson(exchange, 400, result(false, "Expected multipart/form-data"));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        Part file = null;
        for (Part part : parseMultipart(exchange.getRequestBody().readAllBytes(), boundary)) {
            if (part.fileName == null && TEXT_FIELDS.contains(part.name)) {
                fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            } else if ("file".equals(part.name) && part.data.length > 0) {
                file = part;
            }
        }
        String phone = fields.getOrDefault("phone", "").trim();
        String text = fields.getOrDefault("message", "");
        String fileType = fields.getOrDefault("file_type", "text").trim();
        String conversationField = fields.getOrDefault("conversation_id", "").trim();
        String replyToId = fields.getOrDefault("reply_to_id", "").trim();
        if (phone.isEmpty()) {
            sendJson(exchange, 400, result(false, "phone is required"));
            return;
        }
        if (file == null && text.trim().isEmpty()) {
            sendJson(exchange, 400, result(false, "Message is required"));
            return;
        }
        if (!conversationField.isEmpty() && !conversationField.matches("\\d+")) {
            sendJson(exchange, 400, result(false, "Invalid conversation_id"));
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        JsonObject answer;
        synchronized (this) {
            int conversationId;
            if (!conversationField.isEmpty()) {
                conversationId = Integer.parseInt(conversationField);
            } else if (conversationByPhone.containsKey(phone)) {
                conversationId = conversationByPhone.get(phone);
            } else {
                conversationId = nextConversationId;
            }
            nextConversationId = Math.max(nextConversationId, conversationId + 1);
            List<JsonObject> messages = conversations.computeIfAbsent(conversationId, id -> new ArrayList<>());
            conversationByPhone.put(phone, conversationId);

            String senderType = fields.getOrDefault("sender_type", "user").trim();
            JsonObject message = newMessage(conversationId, senderType.isEmpty() ? "user" : senderType, fileType, text);
            message.addProperty("user_id", fields.get("user_id"));
            message.addProperty("phone", phone);
            message.addProperty("phone_code", fields.get("phone_code"));
            if (file != null) {
                String name = file.fileName != null ? file.fileName : file.name;
                String key = String.valueOf(message.get("id").getAsLong());
                files.put(key, new StoredFile(file.data, file.contentType));
                String url = "http://" + host + "/chat/files/" + key + "/"
                        + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
                if (fileType.equals("image") || file.contentType.startsWith("image/")) {
                    message.addProperty("image_url", url);
                } else {
                    JsonObject attachment = new JsonObject();
                    attachment.addProperty("url", url);
                    attachment.addProperty("name", name);
                    attachment.addProperty("mime_type", file.contentType);
                    attachment.addProperty("size", file.data.length);
                    JsonArray attachments = new JsonArray();
                    attachments.add(attachment);
                    message.add("attachments", attachments);
                }
            }
            if (!replyToId.isEmpty()) {
                message.addProperty("reply_to_id", replyToId);
                for (JsonObject original : messages) {
                    if (original.get("id").getAsString().equals(replyToId)) {
                        message.addProperty("reply_to_sender_type", original.get("sender_type").getAsString());
                        message.addProperty("reply_to_message", previewOf(original));
                    }
                }
            }
            messages.add(message);
            if ("user".equals(message.get("sender_type").getAsString())) ticketPhones.add(phone);

            answer = supportState(phone, "Message sent");
            answer.addProperty("conversation_id", conversationId);
            answer.add("message_id", message.get("id"));
        }
        sendJson(exchange, 200, answer);
    }

    private void onlineStatus(HttpExchange exchange) throws IOException {
        JsonObject body;
        try {
            body = new JsonParser().parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            sendJson(exchange, 400, result(false, "Expected a JSON body"));
            return;
        }
        String phone = body.has("phone") ? body.get("phone").getAsString().trim() : "";
        if (phone.isEmpty() || !body.has("is_online")) {
            sendJson(exchange, 400, result(false, "phone and is_online are required"));
            return;
        }
        JsonObject answer;
        synchronized (this) {
            onlineByPhone.put(phone, body.get("is_online").getAsBoolean());
            answer = supportState(phone, "Status updated");
        }
        sendJson(exchange, 200, answer);
    }

    private void listMessages(HttpExchange exchange, int conversationId) throws IOException {
        JsonArray documents = new JsonArray();
        synchronized (this) {
            for (JsonObject message : conversations.getOrDefault(conversationId, new ArrayList<>())) {
                JsonObject document = new JsonObject();
                document.addProperty("id", message.get("id").getAsString());
                document.add("data", message.deepCopy());
                documents.add(document);
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(documents).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange, String rest) throws IOException {
        StoredFile file;
        synchronized (this) {
            file = files.get(rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest);
        }
        if (file == null) {
            sendJson(exchange, 404, result(false, "File not found"));
            return;
        }
        send(exchange, 200, file.contentType, file.data);
    }

    private synchronized JsonObject adminReply(int conversationId, String text) {
        List<JsonObject> messages = conversations.get(conversationId);
        if (messages == null) return null;
        JsonObject message = newMessage(conversationId, "admin", "text", text);
        messages.add(message);
        return message.deepCopy();
    }

    // ---- helpers ----

    /** A new message document; the caller adds it to its conversation. Holds the lock. */
    private JsonObject newMessage(int conversationId, String senderType, String fileType, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextMessageId++);
        message.addProperty("message_id", UUID.randomUUID().toString());
        message.addProperty("conversation_id", conversationId);
        message.addProperty("sender_type", senderType);
        message.addProperty("file_type", fileType);
        message.addProperty("message", text);
        // Strictly increasing, so the app's sort by timestamp keeps the order of arrival.
        lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
        message.addProperty("timestamp", lastTimestamp);
        return message;
    }

    /** The text a reply quotes: the original's text, or what it carried. */
    private static String previewOf(JsonObject message) {
        String text = message.get("message").getAsString();
        if (!text.isEmpty()) return text;
        return message.has("image_url") ? "Image" : "File";
    }

    /** The phone's support state, as online-status and send-message answer it. Holds the lock. */
    private JsonObject supportState(String phone, String text) {
        JsonObject answer = result(true, text);
        answer.addProperty("ticket_raised", ticketPhones.contains(phone) ? 1 : 0);
        answer.addProperty("assigned_agent_id", agentByPhone.get(phone));
        answer.addProperty("last_ticket_close", lastTicketCloseByPhone.get(phone));
        return answer;
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        return answer;
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String boundaryOf(String contentType) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) return null;
        Matcher matcher = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** Splits a multipart/form-data body into its parts (bytes kept as sent). */
    static List<Part> parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps every byte to one char and back, so binary parts survive the split.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        List<Part> parts = new ArrayList<>();
        int position = text.indexOf(delimiter);
        while (position >= 0 && !text.startsWith("--", position + delimiter.length())) {
            int start = text.indexOf("\r\n", position) + 2;
            int end = text.indexOf("\r\n" + delimiter, start);
            if (start < 2 || end < 0) break;
            String raw = text.substring(start, end);
            int headerEnd = raw.indexOf("\r\n\r\n");
            String headers = headerEnd < 0 ? "" : raw.substring(0, headerEnd);
            byte[] data = (headerEnd < 0 ? raw : raw.substring(headerEnd + 4)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            Matcher contentType = Pattern.compile("(?im)^content-type:\\s*(\\S[^\\r\\n]*)").matcher(headers);
            parts.add(new Part(name.find() ? name.group(1) : "",
                    fileName.find() ? new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null,
                    contentType.find() ? contentType.group(1).trim() : "application/octet-stream", data));
            position = end + 2;
        }
        return parts;
    }

    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final class StoredFile {
        final byte[] data;
        final String contentType;

        StoredFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }
}
