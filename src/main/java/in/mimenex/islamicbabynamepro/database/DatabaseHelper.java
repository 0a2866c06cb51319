package in.mimenex.islamicbabynamepro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.mimenex.islamicbabynamepro.model.BNames;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the names from knames.db, which MainActivity copies from the assets on first start.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DBNAME = "knames.db";
    public static final int DB_VERSION = 2;
    // How many names one draw of the Random tab holds.
    private static final int RAND_COUNT = 20;

    public DatabaseHelper(Context context) {
        super(context, DBNAME, null, DB_VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // No write-ahead log: MainActivity copies the assets' file over the one this helper
        // first opens, and a log left beside it would be replayed onto the copy.
        db.disableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the copy from the assets.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // MainActivity replaces a copy older than DB_VERSION before this helper opens it.
    }

    /**
     * "Boy" or "Girl" gives every name of that gender in name order; "Rand" gives a new random
     * draw of names on each call.
     */
    public List<BNames> getListBNames(String gender) {
        List<BNames> list = new ArrayList<BNames>();
        String columns = "SELECT name_id, en_name, ar_name, gender, ta_name, meaning FROM names";
        Cursor cursor = gender.equals("Rand")
                ? getReadableDatabase().rawQuery(columns + " ORDER BY RANDOM() LIMIT ?", new String[]{String.valueOf(RAND_COUNT)})
                : getReadableDatabase().rawQuery(columns + " WHERE gender = ? ORDER BY en_name", new String[]{gender});
        while (cursor.moveToNext()) {
            list.add(new BNames(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        close();
        return list;
    }
}
