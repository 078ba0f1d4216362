/*
 * Keeps one process-wide helper that opens a prebuilt database file by its full path rather than
 * through SQLiteOpenHelper's create and upgrade steps, and both of those steps are empty here.
 * connect() stores a handle so that close() can release it later, while openDatabase() hands a
 * fresh handle to each caller.
 */
package com.seltevia.jam.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.Urls;

@SuppressLint("SdCardPath")
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;


    private SQLiteDatabase database;

    public Context context;

    private DatabaseHelper(Context context) {
        super(context, Urls.dbName, null, 1);
        this.context = context;
    }

    public static DatabaseHelper getInstance(Context context) {

        // The first call creates the helper with the application context. Later calls return that
        // same helper and ignore their argument.
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }


    public SQLiteDatabase openDatabase() {

        String path = AppUtils.getDatabasePath(context) + Urls.dbName;

        // Each call opens a separate read-write handle with localized collators turned off.
        // Without a create flag, it throws if the file is absent.
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

    }

    public boolean connect() {
        database = this.openDatabase();

        return database != null;
    }

    /**
     * Releases the handle kept by connect() and then whatever the base class holds.
     */
    @Override
    public synchronized void close() {

        if (database != null) {
            database.close();
        }

        super.close();
    }

    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }

}
