/*
 * Stand-in for the virtual assistant's server (com/orange/care/djingo/network/DjingoApi.kt, base djingoBaseURL =
 * /djingo/ on this server): a conversation per botmanSession. The bot and what it answers come from
 * seed/djingo.json ("bot": the Bot the sync returns; "answers": keywords and the text answered when a user message
 * holds one of them, with the answer's "quickReplies" nodes (the app's MediaNodes) as a quick-replies container when
 * it has some; else the bot's first error message). What the user sends is kept in the session's history, and
 * the bot's answer waits there until GET v3/message fetches it.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;
import java.util.UUID;

final class Djingo implements Backend.Endpoints {

    private static final String SESSIONS = "djingo/sessions/";

    @Override
    public void register(Backend backend) {
        backend.on("POST", "djingo/v2/session", call -> create(backend, call));
        backend.on("GET", "djingo/v1/session/status", call -> status(backend, call));
        backend.on("GET", "djingo/v3/session/sync", call -> sync(backend, call));
        backend.on("POST", "djingo/v3/message", call -> send(backend, call));
        backend.on("GET", "djingo/v3/message", call -> next(backend, call));
        backend.on("POST", "djingo/v2/tracking/event", call -> track(backend, call));
    }

    /** Sessions are kept under the signed-in account, or under "guest" for a visitor. */
    private static String owner(Call call) {
        return call.user != null ? call.user : "guest";
    }

    private static JsonObject session(Backend backend, Call call) {
        String id = call.header("botmanSession");
        JsonElement doc = id == null ? null : backend.read(owner(call), SESSIONS + id);
        return doc == null ? null : doc.getAsJsonObject();
    }

    private static JsonObject bot(Backend backend) {
        return backend.internal.get("djingo").getAsJsonObject().getAsJsonObject("bot");
    }

    /** A new conversation opened by the bot's welcome message. */
    private static Reply create(Backend backend, Call call) {
        String id = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.add("history", new JsonArray());
        session.add("pending", new JsonArray());
        JsonObject bot = bot(backend);
        if (bot.has("botInitMsg")) queue(session, bot, bot.get("botInitMsg").getAsString(), null);
        backend.write(owner(call), SESSIONS + id, session);
        JsonObject reply = new JsonObject();
        reply.addProperty("botmanSession", id);
        reply.addProperty("withNotification", false);
        reply.addProperty("messageId", UUID.randomUUID().toString());
        return Reply.json(200, reply);
    }

    private static Reply status(Backend backend, Call call) {
        JsonObject reply = new JsonObject();
        reply.addProperty("sessionIsValid", session(backend, call) != null);
        reply.addProperty("loggedWT", call.user != null);
        return Reply.json(200, reply);
    }

    /** The bot and the conversation so far. */
    private static Reply sync(Backend backend, Call call) {
        JsonObject session = session(backend, call);
        if (session == null) return Reply.error(404, 0, "no session");
        JsonObject bot = bot(backend);
        JsonObject reply = new JsonObject();
        reply.add("bot", bot);
        reply.add("history", session.getAsJsonArray("history"));
        reply.add("activeBot", bot.get("botId"));
        reply.addProperty("enablePolling", false);
        return Reply.json(200, reply);
    }

    /** The user's message joins the history; the answer it gets waits for the next GET v3/message. */
    private static Reply send(Backend backend, Call call) {
        JsonObject session = session(backend, call);
        if (session == null) return Reply.error(404, 0, "no session");
        JsonObject sent = call.json().getAsJsonObject();
        String text = sent.has("userMessage") && !sent.get("userMessage").isJsonNull() ? sent.get("userMessage").getAsString() : "";
        JsonObject entry = new JsonObject();
        entry.addProperty("msg", text);
        entry.addProperty("user", "user");
        entry.addProperty("idMsg", UUID.randomUUID().toString());
        session.getAsJsonArray("history").add(entry);
        JsonObject answer = answer(backend, text);
        queue(session, bot(backend), answer.get("text").getAsString(), answer.getAsJsonArray("quickReplies"));
        backend.write(owner(call), SESSIONS + call.header("botmanSession"), session);
        JsonObject reply = new JsonObject();
        reply.addProperty("botmanSession", call.header("botmanSession"));
        reply.addProperty("isLogged", call.user != null);
        reply.addProperty("messageId", entry.get("idMsg").getAsString());
        return Reply.json(200, reply);
    }

    /** The oldest answer not yet fetched; keepPolling tells whether more are waiting. */
    private static Reply next(Backend backend, Call call) {
        JsonObject session = session(backend, call);
        if (session == null) return Reply.error(404, 0, "no session");
        JsonArray pending = session.getAsJsonArray("pending");
        JsonObject reply = new JsonObject();
        reply.addProperty("botmanSession", call.header("botmanSession"));
        if (pending.size() > 0) reply.add("chatMessage", pending.remove(0));
        reply.addProperty("keepPolling", pending.size() > 0);
        backend.write(owner(call), SESSIONS + call.header("botmanSession"), session);
        return Reply.json(200, reply);
    }

    private static Reply track(Backend backend, Call call) {
        JsonObject session = session(backend, call);
        if (session == null) return Reply.error(404, 0, "no session");
        JsonArray events = session.has("events") ? session.getAsJsonArray("events") : new JsonArray();
        events.add(call.json());
        session.add("events", events);
        backend.write(owner(call), SESSIONS + call.header("botmanSession"), session);
        return new Reply(204, "", null);
    }

    /** The seeded answer whose keyword the message holds, else the bot's first error message. */
    private static JsonObject answer(Backend backend, String text) {
        JsonObject seed = backend.internal.get("djingo").getAsJsonObject();
        String lower = text.toLowerCase(Locale.ROOT);
        for (JsonElement answer : seed.getAsJsonArray("answers")) {
            for (JsonElement keyword : answer.getAsJsonObject().getAsJsonArray("keywords")) {
                if (lower.contains(keyword.getAsString().toLowerCase(Locale.ROOT))) {
                    return answer.getAsJsonObject();
                }
            }
        }
        JsonObject error = new JsonObject();
        error.add("text", bot(backend).getAsJsonArray("errorMessages").get(0));
        return error;
    }

    /** A bot text message (and its quick replies): kept in the history and waiting to be fetched as a ChatMessage. */
    private static void queue(JsonObject session, JsonObject bot, String text, JsonArray quickReplies) {
        JsonObject node = new JsonObject();
        node.addProperty("type", "text");
        node.addProperty("content", text);
        JsonArray nodes = new JsonArray();
        nodes.add(node);
        JsonObject media = new JsonObject();
        media.addProperty("type", "text_container");
        media.add("mediaNodes", nodes);
        JsonArray medias = new JsonArray();
        medias.add(media);
        if (quickReplies != null) {
            JsonObject replies = new JsonObject();
            replies.addProperty("type", "quick_replies");
            replies.add("mediaNodes", quickReplies);
            medias.add(replies);
        }
        String id = UUID.randomUUID().toString();
        JsonObject message = new JsonObject();
        message.addProperty("messageId", id);
        message.addProperty("type", "bot");
        message.add("botId", bot.get("botId"));
        message.add("botName", bot.get("botName"));
        message.add("medias", medias);
        session.getAsJsonArray("pending").add(message);
        JsonObject entry = new JsonObject();
        entry.addProperty("user", "bot");
        entry.add("botName", bot.get("botName"));
        entry.addProperty("idMsg", id);
        entry.add("medias", medias.deepCopy());
        session.getAsJsonArray("history").add(entry);
    }
}
