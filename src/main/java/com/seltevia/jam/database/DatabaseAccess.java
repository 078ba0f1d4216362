/*
 * Wraps one SQLite connection taken from the shared DatabaseHelper and reads gift categories, gift
 * items and payment history as cursors already moved to their first row. A caller builds the
 * object, calls open() to get the connection, runs the read methods or runQuery(), and then calls
 * close(). Each read method first calls tableExists(). On a missing table that lowers the stored
 * database version preference, and the read returns null instead of throwing. A SQLException from
 * a query is printed and then rethrown to the caller.
 */
package com.seltevia.jam.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.seltevia.jam.helper.PrefUtils;

public class DatabaseAccess {
    private final Context context;
    private DatabaseHelper helper;
    /**
     * Null until open() succeeds. While it is null, the read methods skip their query and return
     * null.
     */
    private SQLiteDatabase database;

    public DatabaseAccess(Context context) {
        this.context = context;
        this.helper = DatabaseHelper.getInstance(this.context);
    }

    /**
     * helper.connect() opens the file and helper.close() shuts that handle again, so only the
     * handle from openDatabase() is kept here. Returning this lets a caller chain open() onto the
     * constructor.
     */
    public DatabaseAccess open() {
        try {
            helper.connect();
            helper.close();
            this.database = helper.openDatabase();
            return this;
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    public Cursor getGiftItems(String cat_id) {

        // Stays null when the table is missing or the database is not open. Otherwise the caller
        // gets a cursor, which it must close, and which sits past the end when no item matches.
        Cursor cursor = null;

        if (tableExists("sam_gift_items")) {

            String query;

            try {
                // cat_id is placed in the text as it is, so a value of 3 gives "... where cat_id=3
                // order by lower(title) asc". Because of lower(), the sort ignores letter case.
                query = "SELECT * FROM sam_gift_items where cat_id="
                        + (cat_id)
                        + " order by lower(title)"
                        + " asc";

                if (database != null) {
                    cursor = database.rawQuery(query, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                }

            } catch (SQLException se) {
                se.printStackTrace();
                throw se;
            }
        }

        return cursor;
    }

    /**
     * Closes this object's handle first and then the helper, which releases the handle it stored
     * in connect().
     */
    public void close() {
        if (database != null) {
            database.close();
        }
        this.helper.close();
    }

    public Cursor getGiftCategories() {

        Cursor cursor = null;

        if (tableExists("sam_gift_categories")) {

            try {

                if (database != null) {
                    // Sorting on lower(title) puts "apple" before "Banana", where a plain sort
                    // would put capitals first.
                    cursor = database.rawQuery("SELECT * FROM sam_gift_categories order by lower(title) asc", null);

                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                }

            } catch (SQLException se) {
                se.printStackTrace();
                throw se;
            }
        }

        return cursor;

    }

    /**
     * Returns nothing. The cursor is stepped once so the statement, with args bound to its ?
     * marks, actually runs, and is then closed. The database is not null-checked, so open() must
     * come first.
     */
    public void runQuery(String query, String... args) {
        Cursor c = null;
        try {
            c = database.rawQuery(query, args);

            if (c != null) {
                c.moveToNext();
                System.out.println("Query Processing RESULT : " + c.toString());

                if (!c.isClosed()) {
                    c.close();
                }
            }
        } catch (SQLException se) {
            se.printStackTrace();
            throw se;
        }
    }

    public Cursor getPaypalHistory() {

        Cursor cursor = null;

        if (tableExists("sam_paypal_trn_hsty")) {

            try {
                if (database != null) {
                    // There is no ORDER BY, so rows come back in whatever order SQLite reads them.
                    cursor = database.rawQuery("SELECT * FROM sam_paypal_trn_hsty", null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                }
            } catch (SQLException se) {
                se.printStackTrace();
                throw se;
            }
        }

        return cursor;
    }


    /**
     * Looks the name up in sqlite_master, with the name bound as a parameter, and treats any
     * matching row as found. Any exception is printed and the result stays false. That includes
     * the one thrown when open() has not run, and in that case the preference is left untouched.
     */
    public boolean tableExists(String tableName) {

        boolean found = false;
        Cursor c;

        try {

            String query = "SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?";

            System.out.println("\n isTableExists qry=" + query);

            c = database.rawQuery(query, new String[]{tableName});

            if (c.getCount() > 0) {
                System.out.println("\n Table '" + tableName + "' Found!!");
                found = true;
            } else {
                System.out.println("\n Oops Table '" + tableName + "' does NOT Found!!!");

                // lower the stored database version so the database gets copied again
                int version_no = PrefUtils.getInt(context, "db_ver_no", 0) - 20;
                // A stored 25 becomes 5, while 12 would become -8 and is clamped to 0. A missing
                // preference reads as 0 and stays 0.
                if (version_no < 0) version_no = 0;
                PrefUtils.putInt(context, "db_ver_no", version_no);
            }

            if (!c.isClosed()) {
                c.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return found;
    }


}
