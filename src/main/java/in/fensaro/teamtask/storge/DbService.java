/*
 * Keeps two local SQLite tables: one of task title strings, and one linking note ids and task ids
 * to image file paths. Callers check a title with isTitleExist before addTitle and list all titles
 * with viewTitle. Images are recorded with addNoteImage and read back per task with getNoteImage.
 * Each write opens the database, inserts one row and closes it again.
 */
package in.fensaro.teamtask.storge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DbService extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "taskmanagment_db";
    private static final String TITE_NAME = "titlename";
    private static final String ID = "id";
    private static final String TASK_TITLE = "title";
    /**
     * Schema for titles: id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves
     * it out, and title has no unique constraint.
     */
    private static final String TITLE_NAME_QUERY = "create table " + TITE_NAME + "(" + ID + " integer primary key, " + TASK_TITLE + " text); ";


    private  static final String TABLE_NOTE_IMAGE = "noteimage";
    private  static final String NOTE_ID = "noteid";
    private  static final String TASK_ID = "taskid";
    private  static final String NOTE_IMG_PATH = "notepath";

    /**
     * Schema for note images; the note id, task id and path columns are all text, so ids are
     * stored and compared as strings.
     */
    private static final String NOTE_IMAGE_QUERY = "create table " + TABLE_NOTE_IMAGE  + "(" + ID + " integer primary key, " + NOTE_ID + " text, "+ TASK_ID + " text, " + NOTE_IMG_PATH+ " TEXT); ";


    private Context context;
    public DbService(Context context) {
        // Raising DB_VERSION makes onUpgrade run on existing installs, which drops both tables and
        // all their rows before recreating them.
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqlDB) {
        sqlDB.execSQL(TITLE_NAME_QUERY);
        sqlDB.execSQL(NOTE_IMAGE_QUERY);


    }
    @Override
    public void onUpgrade(SQLiteDatabase sqlDB, int oldVersion, int newVersion) {
        sqlDB.execSQL("DROP TABLE IF EXISTS " + TITE_NAME);
        sqlDB.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTE_IMAGE);
        onCreate(sqlDB);
    }


    public boolean isTitleExist(String title) {
        boolean isExist = false;
        SQLiteDatabase database = this.getReadableDatabase();
        // String.valueOf on a null title yields the text "null", so a null argument matches only a
        // row whose title is literally "null".
        Cursor cur = database.rawQuery("SELECT * FROM " + TITE_NAME + " WHERE " + TASK_TITLE + "= ?", new String[]{String.valueOf(title)});
        if (cur.getCount() > 0) {
            isExist = true;
        } else {
            isExist = false;
        }
        cur.close();
        database.close();
        return isExist;

    }
    public void addTitle(String title) {
        SQLiteDatabase sqlDB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TASK_TITLE, title);
        // No id is supplied and title is not unique, so CONFLICT_REPLACE never replaces a row
        // here: adding the same title twice stores two rows, and duplicates are avoided only by
        // checking isTitleExist first.
        sqlDB.insertWithOnConflict(TITE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        sqlDB.close();
    }


    public void addNoteImage(String noteID, String imgPath, String taskID) {
        SQLiteDatabase sqlDB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NOTE_ID, noteID);
        values.put(TASK_ID, taskID);
        values.put(NOTE_IMG_PATH, imgPath);
        // Each call adds a new row; repeating the same note id, task id and path stores a
        // duplicate, and getNoteImage then returns that path twice.
        sqlDB.insertWithOnConflict(TABLE_NOTE_IMAGE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        sqlDB.close();
    }


    public List<String> viewTitle() {
        List<String> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TITE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // An empty table makes moveToFirst return false, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex(TASK_TITLE)));
            } while (cursor.moveToNext());
        }
        return list;
    }


    public List<String> getNoteImage(String taskID) {
        List<String> list = new ArrayList<>();
        // A null id never matches any row
        if (taskID == null) {
            return list;
        }
        SQLiteDatabase sqlDB = getWritableDatabase();
        // Matching is an exact text comparison, so "7" and " 7" are different task ids.
        Cursor cursor = sqlDB.rawQuery("SELECT  * FROM " + TABLE_NOTE_IMAGE + " WHERE " + TASK_ID + " = ?", new String[]{taskID});
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex(NOTE_IMG_PATH)));
            } while (cursor.moveToNext());
        }
        return list;
    }

}
