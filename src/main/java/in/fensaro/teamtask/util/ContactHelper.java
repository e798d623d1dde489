/*
 * Reads the device's phone contacts into ContactEntry objects, one per normalized ten-digit mobile
 * number, and filters such lists by text. loadContacts first builds a contact-id-to-email map with
 * loadEmails. It then walks the phone rows, normalizes each number with normalizeMobile and keeps
 * the first entry seen for each number. filterContacts works on an already loaded list and runs no
 * queries.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import in.fensaro.teamtask.model.ContactEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ContactHelper {

    private ContactHelper() {
    }

    /**
     * Strips every non-digit and keeps the last ten digits. For example "+91 12345 67890" becomes
     * "911234567890" and then "1234567890"; fewer than ten digits yields "", which loadContacts
     * skips.
     */
    public static String normalizeMobile(String raw) {
        if (TextUtils.isEmpty(raw)) return "";
        String digits = raw.replaceAll("[^0-9]", "");
        if (digits.length() > 10)
            digits = digits.substring(digits.length() - 10);
        return digits.length() == 10 ? digits : "";
    }

    public static List<ContactEntry> loadContacts(Context context) {
        // Keyed by normalized mobile, so the same number under several contacts appears once. The
        // result follows HashMap order, not the name sort of the query.
        Map<String, ContactEntry> byMobile = new HashMap<>();
        Map<String, String> emailsByContactId = loadEmails(context);

        Cursor c = null;
        try {
            c = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                    },
                    null,
                    null,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            // A null cursor yields an empty list rather than an exception.
            if (c == null) return new ArrayList<>();

            while (c.moveToNext()) {
                String contactId = c.getString(0);
                String name = c.getString(1);
                String mobile = normalizeMobile(c.getString(2));
                if (TextUtils.isEmpty(mobile)) continue;

                String email = emailsByContactId.get(contactId);
                // The first row per number wins, and since rows come sorted by display name
                // ascending, the alphabetically first name is kept.
                if (!byMobile.containsKey(mobile)) {
                    // A missing name falls back to the mobile number and a missing email to "".
                    byMobile.put(mobile, new ContactEntry(
                            name != null ? name.trim() : mobile,
                            mobile,
                            email != null ? email : ""));
                }
            }
        } finally {
            if (c != null) c.close();
        }

        return new ArrayList<>(byMobile.values());
    }

    private static Map<String, String> loadEmails(Context context) {
        Map<String, String> map = new HashMap<>();
        Cursor c = null;
        try {
            c = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    new String[]{
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Email.DATA1
                    },
                    null,
                    null,
                    null);
            if (c == null) return map;
            while (c.moveToNext()) {
                String contactId = c.getString(0);
                String email = c.getString(1);
                // Only the first non-empty email per contact is stored, trimmed and lowercased
                // with Locale.US.
                if (!TextUtils.isEmpty(email) && !map.containsKey(contactId))
                    map.put(contactId, email.trim().toLowerCase(Locale.US));
            }
        } finally {
            if (c != null) c.close();
        }
        return map;
    }

    public static List<ContactEntry> filterContacts(List<ContactEntry> source, String query) {
        // An empty query returns a copy of the whole source list, so callers may modify the
        // result.
        if (TextUtils.isEmpty(query)) return new ArrayList<>(source);
        String q = query.toLowerCase(Locale.US).trim();
        List<ContactEntry> out = new ArrayList<>();
        for (ContactEntry c: source) {
            // The lowercased, trimmed query matches a substring of the lowercased name, the
            // digit-only mobile or the lowercased email.
            if ((c.getDisplayName() != null && c.getDisplayName().toLowerCase(Locale.US).contains(q))
                    || (c.getMobile() != null && c.getMobile().contains(q))
                    || (c.getEmail() != null && c.getEmail().toLowerCase(Locale.US).contains(q))) {
                out.add(c);
            }
        }
        return out;
    }
}
