/*
 * Stand-in for the live chat platform: its messaging socket (wss, the "asyncMessagingEnt"
 * service the domain service seed all/lptag/... names) on the loopback address, port 28644
 * (system property backend.chatPort). The consumer signs in with the chat token the app got from
 * api/helpme/v3.0/token ("Authorization: jwt <token>"); an unknown token closes the socket with
 * 4401. Requests are JSON {"kind":"req","id","type","body"}, answered {"kind":"resp","reqId",
 * "code","type","body"}: the clock, the subscription to the consumer's conversations
 * (cqm.ExConversationChangeNotification), a new conversation (cm.ConsumerRequestConversation),
 * closing it (cm.UpdateConversationField; the closed conversation's details then carry csatStatus 2,
 * its satisfaction survey to offer; its rating, a CSATRate field, is kept as document
 * chat/csat/<conversationId>), the consumer's profile and messages (ms.PublishEvent):
 * each message is kept in its dialog and an agent answers it (ms.MessagingEventNotification).
 * Also the platform's engagement monitoring (the "smt" service of the domain map, over HTTPS): the
 * engagement offered to the consumers named (identities[].sub, an account's id_tracking), with the
 * conversation still open on the socket, if any.
 * The advisers' opening hours (document chat/hours: zone, opens, closes): outside them a conversation's
 * details carry the time they open again (delay.tillWhen).
 * An answer the adviser prepared (document chat/answer: an event as delivered, e.g. RICH_CONTENT_EVENT and its
 * structured content) is sent once, to the next message, in place of the written answer.
 * Files: ms.GenerateURLForUploadFile gives a signed path under swift/ (the "swift" service of the
 * domain map, over HTTPS), where the app PUTs the file; a file message (hosted/file) names that path,
 * and the agent answers it only once the file is there. ms.GenerateURLForDownloadFile signs a path the
 * same way, and a signed GET there gives the file the adviser shares (document swift/<consumer>/<name>:
 * the file's text) named by the adviser's file message (chat/answer, e.g. {"type":"TEXT_MESSAGE",
 * "contentType":"hosted/file","message":{"relativePath","fileType","caption"}}).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Chat implements Backend.Endpoints {
    /** The agent who answers. */
    static final String AGENT = "agent-sosh-1";

    private Backend backend;
    private ServerSocket server;
    private final java.util.Set<Socket> open = ConcurrentHashMap.newKeySet();
    /**
     * Conversations by consumer, each {conversationId, state, requestId, startTimestamp, events: [...]}.
     * Kept for the process, as the platform keeps them while the app (and its stored conversations)
     * lives on across backend restarts.
     */
    private static final Map<String, Map<String, JsonObject>> conversations = new ConcurrentHashMap<>();

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on("POST", "smt/api/account/{brand}/app/{install}/engagement", this::engagement);
        backend.on("PUT", "swift/{consumer}/{file}", this::upload);
        backend.on("GET", "swift/{consumer}/{file}", this::download);
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Tls.keystore())) {
                store.load(in, Tls.PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, Tls.PASSWORD.toCharArray());
            context.init(keys.getKeyManagers(), null, null);
            server = context.getServerSocketFactory().createServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("backend.chatPort", 28644)));
        } catch (BindException e) {
            // another backend of this JVM still holds the port (not stopped): no chat platform here
            System.err.println("backend: chat platform port in use, no chat socket: " + e.getMessage());
            return;
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException("chat platform socket: " + e, e);
        }
        // closing the backend closes the platform's socket and the consumers' connections
        backend.closeables.add(() -> {
            server.close();
            for (Socket socket : open) socket.close();
        });
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket), "chat-socket").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "chat-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** The engagement answer: the visit's ids (kept from the query when given) and the consumer's open conversation, if any. */
    private Backend.Reply engagement(Backend.Call call) {
        JsonObject detail = new JsonObject();
        detail.addProperty("campaignId", "campaign-aide");
        detail.addProperty("engagementId", "engagement-conseiller");
        detail.addProperty("engagementRevision", "1");
        detail.addProperty("connectorId", "connector-" + call.param("brand"));
        for (JsonElement identity : call.json().getAsJsonObject().getAsJsonArray("identities")) {
            String sub = string(identity.getAsJsonObject(), "sub");
            for (JsonElement account : backend.internal.get("accounts").getAsJsonArray()) {
                if (sub == null || !sub.equals(string(account.getAsJsonObject(), "id_tracking"))) continue;
                for (JsonObject conversation : conversations.getOrDefault(string(account.getAsJsonObject(), "uid"), Map.of()).values()) {
                    if ("OPEN".equals(conversation.get("state").getAsString())) detail.add("conversationId", conversation.get("conversationId"));
                }
            }
        }
        detail.addProperty("status", detail.has("conversationId") ? "ACTIVE" : "AVAILABLE");
        JsonObject answer = new JsonObject();
        answer.addProperty("visitorId", call.query.getOrDefault("vid", "visitor-" + call.param("install")));
        answer.addProperty("sessionId", call.query.getOrDefault("sid", "session-" + System.currentTimeMillis()));
        answer.addProperty("pageId", "page-" + System.nanoTime());
        JsonArray details = new JsonArray();
        details.add(detail);
        answer.add("engagementDetails", details);
        return Backend.Reply.json(200, answer);
    }

    /** The files uploaded (signed paths given by ms.GenerateURLForUploadFile), by path: their sizes; null until uploaded. */
    private static final Map<String, Integer> files = new ConcurrentHashMap<>();

    /** A file PUT to a path the platform signed (the signature it gave, not expired). */
    private Backend.Reply upload(Backend.Call call) {
        String path = "/swift/" + call.param("consumer") + "/" + call.param("file");
        if (!files.containsKey(path) || !signature(path).equals(call.query.get("temp_url_sig"))
                || Long.parseLong(call.query.getOrDefault("temp_url_expires", "0")) < System.currentTimeMillis() / 1000) {
            return Backend.Reply.error(403, 0, "signature not valid");
        }
        files.put(path, call.body.length());
        return Backend.Reply.json(201, new JsonObject());
    }

    /** The file the adviser shares at a path the platform signed: the document at that path, as its bytes. */
    private Backend.Reply download(Backend.Call call) {
        String path = "/swift/" + call.param("consumer") + "/" + call.param("file");
        if (!signature(path).equals(call.query.get("temp_url_sig"))
                || Long.parseLong(call.query.getOrDefault("temp_url_expires", "0")) < System.currentTimeMillis() / 1000) {
            return Backend.Reply.error(403, 0, "signature not valid");
        }
        JsonElement file = backend.read(call.param("consumer"), path.substring(1));
        if (file == null) return Backend.Reply.error(404, 0, "no such file");
        return Backend.Reply.bytes(file.getAsString().getBytes(StandardCharsets.UTF_8), "application/octet-stream");
    }

    private static String signature(String path) {
        return Integer.toHexString(("sig" + path).hashCode());
    }

    /** The account whose chat token this is, null when none. */
    private String consumerOf(String authorization) {
        if (authorization == null || !authorization.startsWith("jwt ")) return null;
        String token = authorization.substring(4).trim();
        for (JsonElement account : backend.internal.get("accounts").getAsJsonArray()) {
            String uid = account.getAsJsonObject().get("uid").getAsString();
            JsonElement issued = backend.read(uid, "api/helpme/v3.0/token");
            if (issued != null && issued.isJsonObject() && issued.getAsJsonObject().has("jwt")
                    && token.equals(issued.getAsJsonObject().get("jwt").getAsString())) {
                return uid;
            }
        }
        return null;
    }

    private void serve(Socket socket) {
        open.add(socket);
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Map<String, String> headers = new LinkedHashMap<>();
            String requestLine = line(in);
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                if (colon > 0) headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                    (headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            String consumer = consumerOf(headers.get("authorization"));
            if (Boolean.getBoolean("backend.log")) System.out.println("BACKEND WS " + requestLine + " -> " + (consumer == null ? "refused" : consumer));
            if (consumer == null) {
                close(out, 4401, "token not valid");
                return;
            }
            Session session = new Session(consumer, out);
            while (true) {
                int first = in.read();
                if (first < 0) return;
                int second = in.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) length = in.readUnsignedShort();
                else if (length == 127) length = in.readLong();
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) in.readFully(mask);
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = first & 0x0f;
                if (opcode == 8) {
                    close(out, 1000, "");
                    return;
                } else if (opcode == 9) {
                    frame(out, 0xA, payload);
                } else if (opcode == 1) {
                    session.handle(JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            // the app closed the socket
        } finally {
            open.remove(socket);
        }
    }

    private static String line(DataInputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) if (c != '\r') bytes.write(c);
        return bytes.toString(StandardCharsets.ISO_8859_1);
    }

    static synchronized void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xff);
        } else {
            frame.write(127);
            for (int i = 7; i >= 0; i--) frame.write((int) ((long) payload.length >> (8 * i)) & 0xff);
        }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static void close(OutputStream out, int code, String reason) throws IOException {
        byte[] text = reason.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[text.length + 2];
        payload[0] = (byte) (code >> 8);
        payload[1] = (byte) code;
        System.arraycopy(text, 0, payload, 2, text.length);
        frame(out, 8, payload);
    }

    /** One consumer's socket. */
    private final class Session {
        final String consumer;
        final OutputStream out;
        String subscription;

        Session(String consumer, OutputStream out) {
            this.consumer = consumer;
            this.out = out;
        }

        Map<String, JsonObject> mine() {
            return conversations.computeIfAbsent(consumer, c -> new ConcurrentHashMap<>());
        }

        void handle(JsonObject request) throws IOException {
            String type = request.get("type").getAsString();
            long id = request.get("id").getAsLong();
            JsonObject body = request.has("body") && request.get("body").isJsonObject() ? request.getAsJsonObject("body") : new JsonObject();
            JsonObject answer = new JsonObject();
            switch (type) {
                case "GetClock":
                    answer.addProperty("currentTime", System.currentTimeMillis());
                    send(reply(id, "GetClockResponse", 200, answer));
                    break;
                case "cqm.SubscribeExConversations":
                    subscription = "sub-" + consumer + "-" + id;
                    answer.addProperty("subscriptionId", subscription);
                    send(reply(id, "cqm.SubscribeExConversationsResponse", 200, answer));
                    JsonArray changes = new JsonArray();
                    for (JsonObject conversation : mine().values()) changes.add(change(conversation));
                    changed(changes);
                    break;
                case "cm.ConsumerRequestConversation": {
                    for (JsonObject conversation : mine().values()) {
                        if ("OPEN".equals(conversation.get("state").getAsString())) {
                            send(reply(id, "cm.RequestConversationResponse", 400, JsonParser.parseString("\"already has open conversation\"")));
                            return;
                        }
                    }
                    JsonObject conversation = new JsonObject();
                    String conversationId = "conv-" + consumer + "-" + (mine().size() + 1);
                    conversation.addProperty("conversationId", conversationId);
                    conversation.addProperty("state", "OPEN");
                    conversation.addProperty("requestId", id);
                    conversation.addProperty("startTimestamp", System.currentTimeMillis());
                    conversation.add("events", new JsonArray());
                    mine().put(conversationId, conversation);
                    answer.addProperty("conversationId", conversationId);
                    send(reply(id, "cm.RequestConversationResponse", 200, answer));
                    JsonArray change = new JsonArray();
                    change.add(change(conversation));
                    changed(change);
                    break;
                }
                case "cm.UpdateConversationField": {
                    JsonObject conversation = mine().get(string(body, "conversationId"));
                    if (conversation == null) {
                        send(reply(id, "cm.UpdateConversationFieldResponse", 404, JsonParser.parseString("\"no such conversation\"")));
                        return;
                    }
                    // one field (an object) or several (an array)
                    JsonArray fields = new JsonArray();
                    if (body.has("conversationField") && body.get("conversationField").isJsonArray()) fields = body.getAsJsonArray("conversationField");
                    else if (body.has("conversationField")) fields.add(body.get("conversationField"));
                    for (JsonElement field : fields) {
                        JsonObject f = field.getAsJsonObject();
                        if ("ConversationStateField".equals(string(f, "field"))) {
                            conversation.addProperty("state", string(f, "conversationState"));
                            conversation.addProperty("endTimestamp", System.currentTimeMillis());
                            // a closed conversation offers its satisfaction survey (CSAT status 2)
                            conversation.addProperty("csatStatus", 2);
                        }
                        // the consumer's rating of the adviser (the survey), kept as sent: document chat/csat/<conversationId>
                        if ("CSATRate".equals(string(f, "field"))) backend.write(consumer, "chat/csat/" + string(body, "conversationId"), f);
                    }
                    send(reply(id, "cm.UpdateConversationFieldResponse", 200, answer));
                    JsonArray change = new JsonArray();
                    change.add(change(conversation));
                    changed(change);
                    break;
                }
                case "userprofile.GetUserProfile": {
                    String user = string(body, "userId");
                    boolean agent = AGENT.equals(user);
                    answer.addProperty("userId", user == null || user.isEmpty() ? consumer : user);
                    // every field of a profile is answered (the app's reader requires them); the consumer's names are its civility's
                    JsonElement civility = user == null || user.isEmpty() || user.equals(consumer) ? backend.read(consumer, Account.CIVILITY_FORM) : null;
                    JsonObject person = civility != null && civility.isJsonObject() && civility.getAsJsonObject().has("person")
                            ? civility.getAsJsonObject().getAsJsonObject("person") : new JsonObject();
                    answer.addProperty("firstName", agent ? "Conseiller" : person.has("firstName") ? string(person, "firstName") : "");
                    answer.addProperty("lastName", agent ? "Sosh" : person.has("lastName") ? string(person, "lastName") : "");
                    answer.addProperty("role", agent ? "ASSIGNED_AGENT" : "CONSUMER");
                    answer.addProperty("avatarUrl", "");
                    answer.addProperty("backgndImgUri", "");
                    answer.addProperty("description", "");
                    send(reply(id, "userprofile.GetUserProfileResponse", 200, answer));
                    break;
                }
                case "ms.PublishEvent":
                    publish(id, body);
                    break;
                case "ms.GenerateURLForUploadFile": {
                    String path = "/swift/" + consumer + "/" + java.util.UUID.randomUUID() + "." + string(body, "fileType").toLowerCase();
                    files.put(path, -1);
                    answer.addProperty("relativePath", path);
                    JsonObject query = new JsonObject();
                    query.addProperty("temp_url_sig", signature(path));
                    query.addProperty("temp_url_expires", String.valueOf(System.currentTimeMillis() / 1000 + 600));
                    answer.add("queryParams", query);
                    send(reply(id, "ms.GenerateURLForUploadFileResponse", 200, answer));
                    break;
                }
                case "ms.GenerateURLForDownloadFile": {
                    String path = string(body, "relativePath");
                    answer.addProperty("relativePath", path);
                    JsonObject query = new JsonObject();
                    query.addProperty("temp_url_sig", signature(path));
                    query.addProperty("temp_url_expires", String.valueOf(System.currentTimeMillis() / 1000 + 600));
                    answer.add("queryParams", query);
                    send(reply(id, "ms.GenerateURLForDownloadFileResponse", 200, answer));
                    break;
                }
                case "ms.SubscribeMessagingEvents": {
                    send(reply(id, "GenericSubscribeResponse", 200, answer));
                    JsonObject conversation = mine().get(string(body, "conversationId"));
                    if (conversation != null) {
                        int from = body.has("fromSeq") ? body.get("fromSeq").getAsInt() : 0;
                        JsonArray events = new JsonArray();
                        for (JsonElement event : conversation.getAsJsonArray("events")) {
                            if (event.getAsJsonObject().get("sequence").getAsInt() >= from) events.add(event);
                        }
                        if (events.size() > 0) events(events);
                    }
                    break;
                }
                default:
                    send(reply(id, type + "Response", 200, answer));
            }
        }

        /** A message of the consumer: kept in its dialog, then an agent answers it. */
        void publish(long id, JsonObject body) throws IOException {
            JsonObject conversation = mine().get(string(body, "conversationId"));
            JsonObject event = body.has("event") ? body.getAsJsonObject("event") : new JsonObject();
            if (conversation == null || !"OPEN".equals(conversation.get("state").getAsString())) {
                send(reply(id, "ms.PublishEventResponse", 400, JsonParser.parseString("\"conversation is not open\"")));
                return;
            }
            if (!"ContentEvent".equals(string(event, "type"))) {
                send(reply(id, "ms.PublishEventResponse", 200, new JsonObject()));
                return;
            }
            String reply;
            JsonObject mine;
            if (event.get("message") != null && event.get("message").isJsonObject()) {
                // a file message: the file must be at the path it names
                String path = string(event.getAsJsonObject("message"), "relativePath");
                Integer size = path == null ? null : files.get(path);
                if (size == null || size < 0) {
                    send(reply(id, "ms.PublishEventResponse", 400, JsonParser.parseString("\"file not uploaded\"")));
                    return;
                }
                mine = event(conversation, consumer, "CONSUMER", null, string(body, "eventId"));
                JsonObject content = mine.getAsJsonObject("event");
                content.add("message", event.get("message"));
                content.addProperty("contentType", string(event, "contentType"));
                reply = "J'ai bien reçu votre fichier (" + size + " octets).";
            } else {
                String text = string(event, "message");
                mine = event(conversation, consumer, "CONSUMER", text, string(body, "eventId"));
                reply = "Merci pour votre message « " + text + " ». Je regarde votre dossier.";
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("sequence", mine.get("sequence").getAsInt());
            send(reply(id, "ms.PublishEventResponse", 200, answer));
            JsonArray events = new JsonArray();
            events.add(mine);
            JsonObject answered = event(conversation, AGENT, "ASSIGNED_AGENT", reply, null);
            // the adviser's prepared answer (document chat/answer, an event such as RICH_CONTENT_EVENT
            // with its structured content) goes once, in place of the written one
            JsonElement prepared = backend.read(consumer, "chat/answer");
            if (prepared != null) {
                backend.delete(consumer, "chat/answer");
                answered.add("event", prepared);
            }
            events.add(answered);
            events(events);
            // the adviser who answers first joins the conversation: the consumer's subscription hears of it
            if (!conversation.has("assigned")) {
                conversation.addProperty("assigned", AGENT);
                JsonArray change = new JsonArray();
                change.add(change(conversation));
                changed(change);
            }
        }

        JsonObject event(JsonObject conversation, String originator, String role, String text, String eventId) {
            JsonArray events = conversation.getAsJsonArray("events");
            String conversationId = conversation.get("conversationId").getAsString();
            JsonObject event = new JsonObject();
            event.addProperty("sequence", events.size());
            event.addProperty("originatorId", originator);
            JsonObject metadata = new JsonObject();
            metadata.addProperty("id", originator);
            metadata.addProperty("role", role);
            event.add("originatorMetadata", metadata);
            // an answer comes after the message it answers, even within the same millisecond
            long time = System.currentTimeMillis();
            if (events.size() > 0) time = Math.max(time, events.get(events.size() - 1).getAsJsonObject().get("serverTimestamp").getAsLong() + 1);
            event.addProperty("serverTimestamp", time);
            event.addProperty("dialogId", conversationId);
            event.addProperty("conversationId", conversationId);
            if (eventId != null) event.addProperty("eventId", eventId);
            JsonObject content = new JsonObject();
            content.addProperty("type", "TEXT_MESSAGE");
            content.addProperty("message", text);
            content.addProperty("contentType", "text/plain");
            event.add("event", content);
            events.add(event);
            return event;
        }

        JsonObject change(JsonObject conversation) {
            String conversationId = conversation.get("conversationId").getAsString();
            String state = conversation.get("state").getAsString();
            JsonObject details = new JsonObject();
            details.addProperty("stage", state);
            details.addProperty("state", state);
            details.addProperty("requestId", conversation.get("requestId").getAsLong());
            details.addProperty("startTimestamp", conversation.get("startTimestamp").getAsLong());
            JsonObject ttr = new JsonObject();
            ttr.addProperty("type", "NORMAL");
            ttr.addProperty("value", 600);
            details.add("ttr", ttr);
            if (conversation.has("endTimestamp")) details.addProperty("endTimestamp", conversation.get("endTimestamp").getAsLong());
            if (conversation.has("csatStatus")) details.addProperty("csatStatus", conversation.get("csatStatus").getAsInt());
            long opens = opensAgain();
            if (opens > 0) {
                JsonObject delay = new JsonObject();
                delay.addProperty("tillWhen", opens);
                details.add("delay", delay);
            }
            JsonObject participants = new JsonObject();
            JsonArray consumers = new JsonArray();
            consumers.add(consumer);
            participants.add("consumers", consumers);
            JsonArray agents = new JsonArray();
            if (conversation.getAsJsonArray("events").size() > 1) agents.add(AGENT);
            participants.add("assignedAgents", agents);
            details.add("participants", participants);
            JsonObject dialog = new JsonObject();
            dialog.addProperty("dialogId", conversationId);
            dialog.addProperty("conversationId", conversationId);
            dialog.addProperty("channelType", "MESSAGING");
            dialog.addProperty("dialogType", "MAIN");
            dialog.addProperty("state", state);
            dialog.addProperty("creationTs", conversation.get("startTimestamp").getAsLong());
            if (conversation.has("endTimestamp")) dialog.addProperty("endTimestamp", conversation.get("endTimestamp").getAsLong());
            JsonArray dialogs = new JsonArray();
            dialogs.add(dialog);
            details.add("dialogs", dialogs);
            JsonObject result = new JsonObject();
            result.addProperty("conversationId", conversationId);
            result.add("conversationDetails", details);
            JsonObject change = new JsonObject();
            change.addProperty("type", "UPSERT");
            change.add("result", result);
            return change;
        }

        void changed(JsonArray changes) throws IOException {
            if (subscription == null) return;
            JsonObject body = new JsonObject();
            body.addProperty("subscriptionId", subscription);
            body.add("changes", changes);
            send(notification("cqm.ExConversationChangeNotification", body));
        }

        void events(JsonArray changes) throws IOException {
            JsonObject body = new JsonObject();
            body.add("changes", changes);
            send(notification("ms.MessagingEventNotification", body));
        }

        void send(JsonObject message) throws IOException {
            frame(out, 1, message.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** When the advisers are away now (outside the opening hours of chat/hours), the time they are back; 0 while open. */
    private long opensAgain() {
        JsonElement hours = backend.read(null, "chat/hours");
        if (hours == null) return 0;
        ZoneId zone = ZoneId.of(string(hours.getAsJsonObject(), "zone"));
        LocalTime opens = LocalTime.parse(string(hours.getAsJsonObject(), "opens"));
        LocalTime closes = LocalTime.parse(string(hours.getAsJsonObject(), "closes"));
        ZonedDateTime now = ZonedDateTime.now(zone);
        LocalTime time = now.toLocalTime();
        boolean open = opens.isBefore(closes) ? !time.isBefore(opens) && time.isBefore(closes) : !time.isBefore(opens) || time.isBefore(closes);
        if (open) return 0;
        ZonedDateTime next = now.with(opens).withSecond(0).withNano(0);
        if (!next.isAfter(now)) next = next.plusDays(1);
        return next.toInstant().toEpochMilli();
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject reply(long reqId, String type, int code, JsonElement body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("kind", "resp");
        reply.addProperty("reqId", reqId);
        reply.addProperty("code", code);
        reply.addProperty("type", type);
        reply.add("body", body);
        return reply;
    }

    private static JsonObject notification(String type, JsonObject body) {
        JsonObject notification = new JsonObject();
        notification.addProperty("kind", "notification");
        notification.addProperty("type", type);
        notification.add("body", body);
        return notification;
    }
}
