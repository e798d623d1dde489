/*
 * Derives display data for a task card from a Data record: a status kind with its color and
 * priority bar value, due-date and status labels, and avatar colors and initials for a name.
 * resolveStatusKind, dueDateLabel and statusLabel apply their checks in the same order: completed
 * first, then a missing or all-zero date, then an overdue deadline compared by calendar day. Dates
 * are read from the text before the first space, in yyyy-MM-dd form.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.text.TextUtils;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.Data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TaskUiHelper {

    /**
     * Status kinds are plain ints; statusColorRes and priorityPercent send any value outside these
     * four to the not-started case.
     */
    public static final int STATUS_URGENT = 0;
    public static final int STATUS_IN_PROGRESS = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_NOT_STARTED = 3;

    /**
     * Each row pairs a background color with a text color; avatarColorsForName picks one row.
     */
    private static final int[][] AVATAR_COLORS = {
            {R.color.avatar_bg_1, R.color.avatar_text_1},
            {R.color.avatar_bg_2, R.color.avatar_text_2},
            {R.color.avatar_bg_3, R.color.avatar_text_3},
            {R.color.avatar_bg_4, R.color.avatar_text_4}
    };

    private TaskUiHelper() {
    }

    /**
     * The schedule date decides started versus not started, but urgency comes from the deadline,
     * so a scheduled task whose deadline day has passed is urgent while one with no deadline stays
     * in progress.
     */
    public static int resolveStatusKind(Data task) {
        if (task == null) {
            return STATUS_NOT_STARTED;
        }
        if ("Completed".equalsIgnoreCase(task.getTaskstatus())) {
            return STATUS_DONE;
        }
        if (task.getSchedule_date() == null
                || task.getSchedule_date().startsWith("0000-00-00")) {
            return STATUS_NOT_STARTED;
        }
        if (isOverdue(task.getDeadline_time())) {
            return STATUS_URGENT;
        }
        return STATUS_IN_PROGRESS;
    }

    public static int statusColorRes(int statusKind) {
        switch (statusKind) {
            case STATUS_URGENT:
                return R.color.status_urgent;
            case STATUS_IN_PROGRESS:
                return R.color.status_in_progress;
            case STATUS_DONE:
                return R.color.status_done;
            default:
                return R.color.status_not_started;
        }
    }

    public static int priorityPercent(int statusKind) {
        switch (statusKind) {
            case STATUS_URGENT:
                return 90;
            case STATUS_IN_PROGRESS:
                return 55;
            case STATUS_DONE:
                return 100;
            default:
                return 15;
        }
    }

    public static String dueDateLabel(Context context, Data task) {
        if (task == null) {
            return "";
        }
        if ("Completed".equalsIgnoreCase(task.getTaskstatus())) {
            return context.getString(R.string.task_status_completed);
        }
        String deadline = task.getDeadline_time();
        if (TextUtils.isEmpty(deadline) || deadline.startsWith("0000-00-00")) {
            return context.getString(R.string.task_no_target_date);
        }
        // Overdue is checked before formatting, so a past deadline never shows its date.
        if (isOverdue(deadline)) {
            return context.getString(R.string.task_overdue);
        }
        // The date part is reformatted as dd MMM yyyy; if parsing fails, the raw date text is
        // shown in the same template.
        String datePart = deadline.split(" ")[0];
        try {
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat output = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            Date parsed = input.parse(datePart);
            if (parsed != null) {
                return context.getString(R.string.task_due_on, output.format(parsed));
            }
        } catch (ParseException ignored) {
        }
        return context.getString(R.string.task_due_on, datePart);
    }

    public static String statusLabel(Context context, Data task) {
        if (task == null) {
            return "";
        }
        if ("Completed".equalsIgnoreCase(task.getTaskstatus())) {
            return context.getString(R.string.task_status_completed);
        }
        String scheduleDate = task.getSchedule_date();
        if (scheduleDate == null || scheduleDate.startsWith("0000-00-00")) {
            return context.getString(R.string.task_status_not_started);
        }
        String uiDate = scheduleDate.split(" ")[0];
        try {
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Strict parsing rejects out-of-range fields, which then fall through to the
            // not-started label instead of becoming a rolled-over date.
            input.setLenient(false);
            SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            Date parsed = input.parse(uiDate);
            if (parsed != null) {
                return context.getString(R.string.task_status_scheduled, output.format(parsed));
            }
        } catch (ParseException ignored) {
        }
        return context.getString(R.string.task_status_not_started);
    }

    public static int[] avatarColorsForName(String name) {
        String key = name != null ? name : "?";
        // String hashCode modulo the four rows gives the same colors for the same name on every
        // call, and null is treated like "?".
        int index = Math.abs(key.hashCode()) % AVATAR_COLORS.length;
        return AVATAR_COLORS[index];
    }

    public static String initials(String name) {
        if (TextUtils.isEmpty(name)) {
            return "?";
        }
        // Takes the first letter of at most the first two words, so "  team lead one " gives "TL".
        String[] parts = name.trim().split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length && i < 2; i++) {
            if (!parts[i].isEmpty()) {
                sb.append(Character.toUpperCase(parts[i].charAt(0)));
            }
        }
        return sb.length() > 0 ? sb.toString() : "?";
    }

    /**
     * Only calendar days are compared, so a deadline dated today is not overdue and one dated
     * yesterday is; blank, all-zero or unparseable values count as not overdue.
     */
    private static boolean isOverdue(String deadlineTime) {
        if (TextUtils.isEmpty(deadlineTime) || deadlineTime.startsWith("0000-00-00")) {
            return false;
        }
        try {
            String datePart = deadlineTime.split(" ")[0];
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date deadline = sdf.parse(datePart);
            if (deadline == null) {
                return false;
            }
            Calendar today = Calendar.getInstance();
            clearTime(today);
            Calendar target = Calendar.getInstance();
            target.setTime(deadline);
            clearTime(target);
            return target.before(today);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Zeroing every field below the day makes before() a pure date comparison.
     */
    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
