/*
 * Static helpers for date text, the device time zone and a plain OK dialog. Each date formatter is
 * built fresh on every call with Locale.US, so its digits stay ASCII whatever the device language.
 */
package in.fensaro.teamtask.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import in.fensaro.teamtask.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared date, time-zone and message helpers.
 */
public final class AppConstant {

    private AppConstant() {
    }

    /** "yyyy-MM-dd..." to "dd/MM/yyyy"; text that does not parse is returned unchanged. */
    public static String changeDate(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Non-lenient parsing rejects impossible values such as month 13, which then fall through
        // to the unchanged return.
        in.setLenient(false);
        try {
            // parse reads only the leading date and ignores what follows, so text with a time
            // after the day still converts.
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(in.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** The device's time-zone id, for example "Asia/Kolkata". */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        // Formats in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Shows the message in a plain dialog with an OK button. */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
