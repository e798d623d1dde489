/*
 * Stands in for the system contacts provider: serve stores the people in a static table and
 * registers this class under the contacts authority. query then turns that table into one phone
 * row per person, or one email row per person who has an email, and ignores selection, arguments
 * and order.
 */
package in.fensaro.teamtask;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/** The phone's contacts as the system's contacts provider serves them (phones, and emails where given). */
public class PhoneContacts extends ContentProvider {
    private static String[][] people = {};

    /** Each person: name, number, and optionally an email. */
    public static void serve(String[]... people) {
        PhoneContacts.people = people;
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The columns are the caller's projection, so a phone query must name three columns and
        // any other query two, or MatrixCursor.addRow throws.
        MatrixCursor c = new MatrixCursor(projection);
        boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        for (int i = 0; i < people.length; i++) {
            // The row id is the person's index, so serving {A,1},{B,2,b@x} gives phone ids 0 and 1
            // but a single email row with id 1.
            if (phones) c.addRow(new Object[]{i, people[i][0], people[i][1]});
            else if (people[i].length > 2) c.addRow(new Object[]{i, people[i][2]});
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
