// Stand-in for the app's backend, messages area: each user's messages (added by the other areas),
// listed by module, marked read, deleted, and the unread counts.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntUnaryOperator;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

public class Messages implements BackendServer.Area {

    /** The app's Message. */
    public static class Message {
        public String MessageId;
        public int MessageType;
        public int MessageModule; // 1 trading, 2 wallet, 3 system
        public boolean IsRead;
        public String ShowText;
        public String CreateTime;
        public String Data;
        transient int userId;
    }

    private final List<Message> messages = new ArrayList<>();
    private final Map<String, IntUnaryOperator> unread = new ConcurrentHashMap<>();
    private int lastId;

    /** Sends a message to a user. */
    public synchronized Message add(int userId, int module, int type, String text, String data) {
        Message m = new Message();
        m.MessageId = String.valueOf(++lastId);
        m.MessageModule = module;
        m.MessageType = type;
        m.ShowText = text;
        m.Data = data;
        m.CreateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        m.userId = userId;
        messages.add(0, m);
        return m;
    }

    /** An area reports a per-user unread count (ParticipantUnreadNumber, SponsorUnreadNumber). */
    public void unread(String name, IntUnaryOperator countForUser) {
        unread.put(name, countForUser);
    }

    private synchronized List<Message> of(int userId, int module) {
        List<Message> l = new ArrayList<>();
        for (Message m : messages) {
            if (m.userId == userId && (module == 0 || module == 5 || m.MessageModule == module)) {
                l.add(m);
            }
        }
        return l;
    }

    private static Set<String> ids(Request r) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : JsonParser.parseString(r.param("json")).getAsJsonArray()) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    @Override
    public void register(BackendServer s) {
        s.on("/Message/MessageList", r -> r.userId() == 0 ? fail(5, "请先登录")
                : ok(page(of(r.userId(), r.intParam("moduleId", 5)), r)));
        s.on("/Message/IsRead", r -> {
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            Set<String> ids = ids(r);
            for (Message m : of(r.userId(), 0)) {
                if (ids.contains(m.MessageId)) {
                    m.IsRead = true;
                }
            }
            return ok(null);
        });
        s.on("/Message/Delete", r -> {
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            Set<String> ids = ids(r);
            synchronized (this) {
                messages.removeIf(m -> m.userId == r.userId() && ids.contains(m.MessageId));
            }
            return ok(null);
        });
        s.on("/Message/UnreadMessage", r -> {
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            int n = 0;
            for (Message m : of(r.userId(), 0)) {
                n += m.IsRead ? 0 : 1;
            }
            Map<String, Integer> counts = new LinkedHashMap<>();
            counts.put("MessageUnreadNumber", n);
            for (String k : new String[] { "ParticipantUnreadNumber", "SponsorUnreadNumber" }) {
                counts.put(k, unread.containsKey(k) ? unread.get(k).applyAsInt(r.userId()) : 0);
            }
            return ok(counts);
        });
    }
}
