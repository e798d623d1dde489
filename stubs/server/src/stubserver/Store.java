package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

/**
 * The stand-in backend's in-memory data (not the real server's database), shared by every area:
 * users, uploaded and published files, generic tables and counts that later areas supply.
 */
public class Store {
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Uploaded files by stored name, and files published at teamtask/clientapp/NAME. */
    public final Map<String, byte[]> files = new HashMap<>(), published = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    /** Per-userID counts that other areas set (groups owned, unread tasks, chats, notifications). */
    public ToIntFunction<String> groupsOwned = u -> 0, newTasks = u -> 0, newChats = u -> 0,
            notifications = u -> 0;

    /** The next id of that kind: "1", "2", ... */
    public String newId(String kind) {
        return String.valueOf(ids.merge(kind, 1, Integer::sum));
    }

    /** A named list of rows, created empty on first use. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public User user(String userID) {
        return users.get(userID);
    }

    /** The user whose email (any case) or mobile is given, or null. */
    public User findUser(String emailOrMobile) {
        for (User u : users.values()) {
            if (!emailOrMobile.isEmpty() && (emailOrMobile.equalsIgnoreCase(u.email) || emailOrMobile.equals(u.mobile))) {
                return u;
            }
        }
        return null;
    }

    public static String today() {
        return LocalDate.now().toString();
    }
}
