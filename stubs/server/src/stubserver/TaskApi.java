package stubserver;

import static stubserver.StubServer.error;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Tasks in the stand-in backend (not the real server): assigning, listing, sorting, reassigning,
 * deadlines, read flags, archive/delete, people pickers, schedules, reports, notifications, and
 * each task's chat and notes.
 */
public class TaskApi {
    private static final String NO_TIME = "0000-00-00 00:00:00", NO_DAY = "0000-00-00";
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A stored task; people are user ids. */
    private static class Task {
        String id, title, detail, allocatedTo, createdBy, orgID, groupId, timezone, deadline, createdon,
                scheduled = NO_DAY, status = "Pending", photo = "", filename = "", archived = "";
        final List<String> previous = new ArrayList<>();
        /** Assignees yet to open the task; users with unread chat messages on it. */
        final Set<String> unread = new HashSet<>(), chatUnread = new HashSet<>();

        List<String> assignees() {
            return ids(allocatedTo);
        }

        /** The creator and the assignees. */
        Set<String> people() {
            Set<String> p = new LinkedHashSet<>(assignees());
            p.add(createdBy);
            return p;
        }
    }

    private final StubServer s;
    private final Store st;
    private final Map<String, Task> tasks = new LinkedHashMap<>();

    public TaskApi(StubServer s) {
        this.s = s;
        st = s.store;
        st.newTasks = u -> count(t -> t.unread.contains(u));
        st.newChats = u -> count(t -> t.chatUnread.contains(u));
        s.on("api_inserttask", r -> {
            if (r.p("title").isEmpty() || r.p("allocated_to").isEmpty() || st.user(r.p("userID")) == null) {
                return error("Title, assignees and a known user are required");
            }
            Task t = new Task();
            t.id = st.newId("task");
            t.title = r.p("title");
            t.detail = r.p("task_detail");
            t.allocatedTo = String.join(",", ids(r.p("allocated_to")));
            t.createdBy = r.p("userID");
            t.orgID = r.p("orgID");
            t.groupId = r.p("group_id");
            t.timezone = r.p("timezone");
            t.deadline = r.p("deadline_time").isEmpty() ? NO_TIME : r.p("deadline_time");
            t.createdon = now();
            t.unread.addAll(t.assignees());
            t.unread.remove(t.createdBy);
            tasks.put(t.id, t);
            return ok("message", "Task assigned successfully", "task_id", t.id);
        });
        s.on("api_insert_taskimage", r -> upload(r, t -> t.photo = s.saveFile(r.file("file"))));
        s.on("api_insert_taskdoc", r -> upload(r, t -> t.filename = s.saveFile(r.file("file"))));
        s.on("testnotification1", r -> task(r) == null ? error("Task not found")
                : ok("message", "Notification sent to " + names(r.p("allocated_to"))));
        s.on("api_get_mytask", r -> {
            String u = r.p("userID"), g = r.p("group_id"), type = r.p("type").toLowerCase();
            Function<Task, String> key = type.contains("target") ? t -> t.deadline
                    : type.contains("assign") ? t -> t.createdon : t -> t.scheduled;
            Comparator<Task> by = Comparator.comparing(t -> key.apply(t).startsWith("0000") ? "9" : key.apply(t));
            return list(select(t -> t.assignees().contains(u) && (g.isEmpty() || g.equals(t.groupId)),
                    type.contains("assign") ? by.reversed() : by));
        });
        s.on("api_missedtarget", r -> list(select(t -> t.createdBy.equals(r.p("createdby_id")) && !done(t)
                && !t.deadline.startsWith("0000") && t.deadline.compareTo(now()) < 0, Comparator.comparing(t -> t.deadline))));
        s.on("title_search", r -> ok("data", tasks.values().stream().filter(t -> t.assignees().contains(r.p("allocated_to")))
                .map(t -> t.title).distinct().map(x -> map("title", x)).collect(Collectors.toList())));
        s.on("api_taskdetail", r -> task(r) == null ? new StubServer.Raw(404, "application/json",
                StubServer.GSON.toJson(error("Task not found")).getBytes(StandardCharsets.UTF_8)) : row(task(r)));
        s.on("api_updatereadflag", r -> act(r, t -> t.unread.clear(), "Task marked as read"));
        s.on("api_unread_task", r -> list(select(t -> t.unread.contains(r.p("userID")), null)));
        s.on("api_task_test", r -> {
            Task t = task(r);
            List<String> to = ids(r.p("userID"));
            if (t == null || to.isEmpty()) {
                return error("Task and assignees are required");
            }
            to.stream().filter(u -> !t.assignees().contains(u) && !u.equals(t.createdBy)).forEach(t.unread::add);
            t.unread.retainAll(to);
            t.allocatedTo = String.join(",", to);
            return ok("message", "Task assigned to " + names(t.allocatedTo));
        });
        s.on("api_change_deadline_time", r -> act(r, t -> {
            t.previous.add(t.deadline);
            t.deadline = r.p("deadline_time").isEmpty() ? NO_TIME : r.p("deadline_time");
        }, "Target date changed"));
        s.on("api_archivetask", r -> act(r, t -> t.archived = now(), "Task archived"));
        s.on("api_taskdelete", r -> act(r, t -> {
            tasks.remove(t.id);
            for (String tb : Arrays.asList("remarks", "chats", "notes", "task_notifications")) {
                st.table(tb).removeIf(m -> t.id.equals(m.get("task_id")));
            }
        }, "Task deleted"));
        s.on("api_archiveslist", r -> list(tasks.values().stream().filter(t -> !t.archived.isEmpty()
                && t.people().contains(r.p("userID")) && t.archived.startsWith(day(r.p("date"))))
                .map(this::row).collect(Collectors.toList())));
        s.on("api_get_employeelist1", r -> ok("users", st.users.values().stream()
                .filter(u -> r.p("orgID").isEmpty() || r.p("orgID").equals(u.orgID)).map(TaskApi::employee)
                .collect(Collectors.toList())));
        s.on("api_get_team", r -> {
            if (!r.p("task_id").isEmpty()) {
                Task t = task(r);
                return t == null ? error("Task not found") : ok("data", t.assignees().stream().map(u -> {
                    Map<String, Object> m = row(t);
                    m.put("allocated_to", u);
                    m.put("allocated_to_name", name(u));
                    m.put("taskstatus", memberStatus(t, u));
                    return m;
                }).collect(Collectors.toList()));
            }
            // A user's team: everyone who shares a task with them.
            Set<String> team = new LinkedHashSet<>();
            tasks.values().stream().filter(t -> t.people().contains(r.p("userID"))).forEach(t -> team.addAll(t.people()));
            team.remove(r.p("userID"));
            return ok("users", team.stream().map(st::user).filter(u -> u != null).map(TaskApi::employee)
                    .collect(Collectors.toList()));
        });
        s.on("api_lookup_users_by_mobile", r -> {
            Set<String> want = ids(r.p("mobiles")).stream().map(TaskApi::mobile).collect(Collectors.toSet());
            return ok("users", st.users.values().stream().filter(u -> !mobile(u.mobile).isEmpty()
                    && want.contains(mobile(u.mobile))).map(u -> map("userID", u.userID, "fullName", u.fullName,
                    "mobile", u.mobile)).collect(Collectors.toList()));
        });
        s.on("ask_report", r -> act(r, t -> {
            List<String> to = ids(r.p("userID"));
            to.retainAll(t.assignees());
            (to.isEmpty() ? t.assignees() : to).forEach(u -> notify(t, u, "askreport"));
        }, "Report requested"));
        s.on("send_reminder", r -> act(r, t -> { }, "Reminder sent to " + names(r.p("userID"))));
        reports();
    }

    /** Schedules and their remarks, completion reports, histories, notifications, chat and notes. */
    private void reports() {
        List<Map<String, Object>> remarks = st.table("remarks"), chats = st.table("chats"), notes = st.table("notes"),
                notifications = st.table("task_notifications");
        st.notifications = u -> unread(u).size();
        Function<Req, String> date = r -> r.p("date").isEmpty() ? Store.today() : day(r.p("date"));
        s.on("api_checkscedule", r -> list(select(t -> t.assignees().contains(r.p("userID"))
                && t.scheduled.equals(date.apply(r)), null)));
        // Still to be scheduled on that date: open tasks with no schedule or one before it.
        s.on("api_sendalarm", r -> list(select(t -> t.assignees().contains(r.p("userID")) && !done(t)
                && t.scheduled.compareTo(date.apply(r)) < 0, null)));
        s.on("api_setshedule", r -> {
            Task t = task(r);
            if (t == null || day(r.p("scheduleddate")).isEmpty()) {
                return error("Task and date are required");
            }
            t.scheduled = day(r.p("scheduleddate"));
            return ok("message", "Task scheduled on " + t.scheduled, "taskschedule_id",
                    remark(remarks, r, "schedule", t.scheduled));
        });
        s.on("api_insert_typeimage", r -> attach(remarks, r, r.p("taskschedule_id"), "photo1"));
        s.on("api_insert_typedoc", r -> attach(remarks, r, r.p("taskschedule_id"), "doc1"));
        s.on("api_completionreport", r -> {
            Task t = task(r);
            if (t == null) {
                return error("Task not found");
            }
            t.status = "Completed";
            String id = remark(remarks, r, "completion", Store.today());
            report(t, r);
            return ok("message", "Completion report sent", "taskschedule_id", id);
        });
        s.on("api_taskcompleteimage", r -> {
            String id = "";
            for (Map<String, Object> m : remarks) {
                if (r.p("task_id").equals(m.get("task_id")) && "completion".equals(m.get("kind"))) {
                    id = (String) m.get("id");
                }
            }
            return attach(remarks, r, id, "photo1");
        });
        s.on("api_send_report", r -> act(r, t -> report(t, r), "Report sent"));
        s.on("api_historyscheuled_report", r -> list(history(remarks, r.p("task_id"), "schedule")));
        s.on("api_completionreporthistory", r -> list(history(remarks, r.p("task_id"), "completion")));
        s.on("api_get_unreadnotification", r -> list(unread(r.p("userID"))));
        s.on("api_notification_readflag", r -> {
            notifications.stream().filter(m -> r.p("task_id").equals(m.get("task_id"))
                    && r.p("receiver_id").equals(m.get("receiver")) && (r.p("id").isEmpty() || r.p("id").equals(m.get("id"))))
                    .forEach(m -> m.put("read", true));
            return ok("message", "Notification marked as read");
        });
        s.on("get_chat", r -> ok("data", of(chats, r.p("task_id"), null)));
        s.on("chat", r -> act(r, t -> {
            talk(chats, r, "chat");
            t.chatUnread.addAll(t.people());
            t.chatUnread.remove(r.p("userID"));
        }, "Message sent"));
        s.on("api_unread_chat", r -> list(select(t -> t.chatUnread.contains(r.p("userID")), null)));
        s.on("api_chatflagupdate", r -> act(r, t -> t.chatUnread.remove(r.p("receiver_id")), "Messages marked as read"));
        s.on("api_getmynotepad", r -> ok("data", of(notes, r.p("task_id"), null).stream()
                .filter(m -> r.p("userID").equals(m.get("userID"))).collect(Collectors.toList())));
        s.on("api_notepad", r -> act(r, t -> talk(notes, r, "note"), "Note saved"));
        s.on("api_update_notepad", r -> {
            for (Map<String, Object> m : notes) {
                if (r.p("id").equals(m.get("id")) && r.p("userID").equals(m.get("userID"))) {
                    m.put("talk", r.p("talk"));
                    return ok("message", "Note updated");
                }
            }
            return error("Note not found");
        });
    }

    /** Stores a schedule or completion remark by the request's user and returns its id. */
    private String remark(List<Map<String, Object>> remarks, Req r, String kind, String date) {
        String id = st.newId("remark");
        remarks.add(map("id", id, "task_id", r.p("task_id"), "kind", kind, "userID", r.p("userID"),
                "fullName", name(r.p("userID")), "comment", r.p("comment"), "scheduleddate", date,
                "photo1", "", "doc1", ""));
        return id;
    }

    /** Saves the uploaded "file" into the remark's field. */
    private Object attach(List<Map<String, Object>> remarks, Req r, String id, String field) {
        for (Map<String, Object> m : remarks) {
            if (id.equals(m.get("id")) && r.file("file") != null) {
                m.put(field, s.saveFile(r.file("file")));
                return ok("message", "File uploaded", "file", m.get(field));
            }
        }
        return error("Unknown report or no file");
    }

    /** A report goes to the creator as a "sendreport" notification, unless the creator sent it. */
    private void report(Task t, Req r) {
        if (!t.createdBy.equals(r.p("userID"))) {
            notify(t, t.createdBy, "sendreport");
        }
    }

    /** Adds a chat message or note (Chat.Data keys) by the request's user. */
    private void talk(List<Map<String, Object>> table, Req r, String kind) {
        String ts = now();
        table.add(map("id", st.newId(kind), "task_id", r.p("task_id"), "userID", r.p("userID"), "talk", r.p("talk"),
                "sender", name(r.p("userID")), "chattime", ts.substring(11, 16), "chatdate", ts.substring(0, 10),
                "group_id", r.p("group_id")));
    }

    /** A table's rows of the task (of that kind when given), oldest first. */
    private List<Map<String, Object>> of(List<Map<String, Object>> table, String taskId, String kind) {
        return table.stream().filter(m -> taskId.equals(m.get("task_id")) && (kind == null || kind.equals(m.get("kind"))))
                .collect(Collectors.toList());
    }

    /** A task's remarks of that kind; photo1 is the remark's attachment: its photo, else its document. */
    private List<Map<String, Object>> history(List<Map<String, Object>> remarks, String taskId, String kind) {
        return of(remarks, taskId, kind).stream().map(m -> {
            Map<String, Object> row = new LinkedHashMap<>(m);
            row.put("photo1", m.get("photo1").equals("") ? m.get("doc1") : m.get("photo1"));
            return row;
        }).collect(Collectors.toList());
    }

    /** The user's unread notifications as task rows with the notification's id and type. */
    private List<Map<String, Object>> unread(String userID) {
        return st.table("task_notifications").stream().filter(m -> userID.equals(m.get("receiver"))
                && !(Boolean) m.get("read") && tasks.containsKey(m.get("task_id"))).map(m -> {
                    Map<String, Object> row = row(tasks.get(m.get("task_id")));
                    row.put("id", m.get("id"));
                    row.put("type", m.get("type"));
                    return row;
                }).collect(Collectors.toList());
    }

    /** The task named by the request's task_id, or null. */
    private Task task(Req r) {
        return tasks.get(r.p("task_id"));
    }

    /** Runs the change on the request's task and answers with the message. */
    private Object act(Req r, Consumer<Task> change, String message) {
        Task t = task(r);
        if (t == null) {
            return error("Task not found");
        }
        change.accept(t);
        return ok("message", message);
    }

    private Object upload(Req r, Consumer<Task> change) {
        return r.file("file") == null ? error("No file") : act(r, change, "File uploaded");
    }

    /** The reply row of a task, as Mtask.Data / Data read it. */
    private Map<String, Object> row(Task t) {
        String by = name(t.createdBy);
        return map("id", t.id, "task_id", t.id, "title", t.title, "task_detail", t.detail, "allocated_to", t.allocatedTo,
                "allocated_to_name", names(t.allocatedTo), "assigned_by", by, "assigned_byname", by,
                "createdby_id", t.createdBy, "deadline_time", t.deadline, "createdon", t.createdon,
                "scheduleddate", t.scheduled, "taskstatus", t.status, "photo", t.photo, "filename", t.filename,
                "type", "", "previous_date", new ArrayList<>(t.previous));
    }

    /** Rows of the live (not archived) tasks that match, in the order given (null: as stored). */
    private List<Map<String, Object>> select(Predicate<Task> which, Comparator<Task> order) {
        return tasks.values().stream().filter(t -> t.archived.isEmpty() && which.test(t))
                .sorted(order != null ? order : (a, b) -> 0).map(this::row).collect(Collectors.toList());
    }

    /** {status, data}: "error" ("No record found") when there are no rows, which the screens show. */
    private static Map<String, Object> list(List<?> rows) {
        return rows.isEmpty() ? error("No record found", "data", rows) : ok("data", rows);
    }

    private int count(Predicate<Task> which) {
        return select(which, null).size();
    }

    private static boolean done(Task t) {
        return t.status.equalsIgnoreCase("Completed");
    }

    /** The member's own progress: Completed or Scheduled after their last remark, else Pending. */
    private String memberStatus(Task t, String u) {
        String status = "Pending";
        for (Map<String, Object> m : st.table("remarks")) {
            if (t.id.equals(m.get("task_id")) && u.equals(m.get("userID"))) {
                status = m.get("kind").equals("completion") ? "Completed" : "Scheduled";
            }
        }
        return status;
    }

    /** Adds an unread notification of that type for the receiver, unless one is already unread. */
    private void notify(Task t, String receiver, String type) {
        for (Map<String, Object> m : st.table("task_notifications")) {
            if (t.id.equals(m.get("task_id")) && receiver.equals(m.get("receiver")) && type.equals(m.get("type"))
                    && !(Boolean) m.get("read")) {
                return;
            }
        }
        st.table("task_notifications").add(map("id", st.newId("notification"), "task_id", t.id,
                "receiver", receiver, "type", type, "read", false));
    }

    private String name(String userID) {
        User u = st.user(userID);
        return u == null ? "" : u.fullName;
    }

    private String names(String csv) {
        return ids(csv).stream().map(this::name).collect(Collectors.joining(", "));
    }

    private static List<String> ids(String csv) {
        return Arrays.stream(csv.split(",")).map(String::trim).filter(x -> !x.isEmpty()).distinct()
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /** The last ten digits of a number, "" when it has fewer. */
    private static String mobile(String raw) {
        String d = String.valueOf(raw).replaceAll("[^0-9]", "");
        return d.length() < 10 ? "" : d.substring(d.length() - 10);
    }

    private static Map<String, Object> employee(User u) {
        return map("userID", u.userID, "empid", u.empid, "fullName", u.fullName, "mobile", u.mobile,
                "email", u.email, "designation", u.designation);
    }

    private static String now() {
        return LocalDateTime.now().format(TS);
    }

    /** A date as yyyy-MM-dd: dd/MM/yyyy is turned round, a time part dropped. */
    private static String day(String d) {
        return d.matches("\\d\\d/\\d\\d/\\d{4}.*") ? d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2)
                : d.length() > 10 ? d.substring(0, 10) : d;
    }
}
