/*
 * Keeps favourite names in a local SQLite table keyed by the name id. The constructor opens the
 * database at once, which runs onCreate to build the table the first time the file is made. The
 * add, remove and read methods then each fetch the database from the helper again. Each row maps
 * field for field onto a BabyName.
 */
package app.babyname.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.model.BabyName;

/**
 * The local copy of this install's favourite names, in the SQLite table "favourite".
 */
public class FavouritesDatabase extends SQLiteOpenHelper {

    public SQLiteDatabase database;

    public FavouritesDatabase(Context context) {
        // The application context is used so a helper made from a screen does not keep that screen
        // alive.
        super(context.getApplicationContext(), "babynames.db", null, 1);
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite (nid TEXT PRIMARY KEY, name TEXT, gender TEXT, singlish TEXT,"
                + " meaning_si TEXT, meaning_en TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the table, creating it on first use.
     */
    public void initialize() {
        database = getWritableDatabase();
    }

    public ArrayList<BabyName> getFavorites() {
        ArrayList<BabyName> names = new ArrayList<>();
        // No ordering is requested, so the list comes back in whatever order SQLite returns the
        // rows.
        Cursor cursor = getReadableDatabase().query("favourite", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                BabyName name = new BabyName();
                name.id = cursor.getString(cursor.getColumnIndexOrThrow("nid"));
                name.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                name.gender = cursor.getString(cursor.getColumnIndexOrThrow("gender"));
                name.singlish = cursor.getString(cursor.getColumnIndexOrThrow("singlish"));
                name.meaningSi = cursor.getString(cursor.getColumnIndexOrThrow("meaning_si"));
                name.meaningEn = cursor.getString(cursor.getColumnIndexOrThrow("meaning_en"));
                // Every stored row is a favourite, so the flag is set on each one.
                name.isFavorite = true;
                names.add(name);
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    public void addFavourite(BabyName name) {
        ContentValues values = new ContentValues();
        values.put("nid", name.id);
        values.put("name", name.name);
        values.put("gender", name.gender);
        values.put("singlish", name.singlish);
        values.put("meaning_si", name.meaningSi);
        values.put("meaning_en", name.meaningEn);
        // REPLACE keys on nid: adding a name that is already stored overwrites its row, so a
        // favourite is never stored twice.
        getWritableDatabase().insertWithOnConflict("favourite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String id) {
        // An id that is not stored deletes nothing and raises no error.
        getWritableDatabase().delete("favourite", "nid = ?", new String[]{id});
    }
}
