/*
 * Tests how the shop screen gets its gift catalogue. The app downloads or updates an SQLite
 * database from the test backend, records its version under db_ver_no, and HomeFragment shows one
 * pager page per category with a grid of gifts. Helpers seed the device database from the
 * backend's first catalogue SQL at a chosen version. With them, tests cover a full download, an
 * update from version 1, a failing update statement, a broken download and a retry after failure.
 * Each test sets the inherited backend field before opening the landing, for example by deleting
 * the served file or making it break partway.
 */
package com.seltevia.jam.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.ActivityLanding;
import com.seltevia.jam.AppTest;
import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends AppTest {

    private static ViewPager pager(ActivityLanding landing) {
        return landing.findViewById(R.id.container);
    }

    /**
     * Categories count as loaded once the visible pager page shows a gift grid.
     */
    private static void waitForCategories(ActivityLanding landing) throws InterruptedException {
        waitFor(() -> shown(pager(landing), R.id.giftGv) != null);
    }

    @Test
    public void shopDownloadsCatalogueAndShowsCategories() throws Exception {
        ActivityLanding landing = openLanding();
        waitForCategories(landing);

        // After a full download, the version is 2 and the conversion rate and merchant password
        // come from the server, with 9 categories in HomeFragment.
        assertEquals(2, PrefUtils.getInt(landing, "db_ver_no", 0));
        assertEquals("1", PrefUtils.getString(landing, "conversion_rate", ""));
        assertEquals("12345", PrefUtils.getString(landing, "merchant_pass", ""));
        HomeFragment home = (HomeFragment) BaseActivity.fragmentManager.a(R.id.fragment_container);
        assertEquals(9, home.categories.size());
    }

    @Test
    public void categoryPageShowsItsGiftsWithPicturesOrNoResult() throws Exception {
        ActivityLanding landing = openLanding();
        waitForCategories(landing);
        assertEquals("Gift Shop", text(landing.getWindow().getDecorView(), R.id.toolbar_title));
        assertNotNull(findText(pager(landing), "Birthday"));

        // The first category holds three gifts. The wait lasts until the third cell's picture has
        // loaded.
        GridView grid = shown(pager(landing), R.id.giftGv);
        assertEquals(3, grid.getAdapter().getCount());
        waitFor(() -> grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(2).findViewById(R.id.imageView)).getDrawable() != null);
        // Rows are 150 dp tall, converted to pixels by screen density; at density 1.5 that is 225
        // px.
        assertEquals(Math.round(150 * landing.getResources().getDisplayMetrics().density), grid.getChildAt(0).getHeight());

        // The second category has no gifts, so its page shows the no-result text "Coming Soon"
        // instead of a grid.
        swipeToNextPage(pager(landing));
        waitFor(() -> shown(pager(landing), R.id.noResultTv) != null);
        assertNull(shown(pager(landing), R.id.giftGv));
        assertNotNull(findText(pager(landing), "Coming Soon"));
    }

    /**
     * Device location of the catalogue database, shared by the seeding helper and the counting
     * helper.
     */
    private static final String PATH = AppUtils.getDatabasePath(RuntimeEnvironment.getApplication()) + Urls.dbName;

    /** Puts the server's first catalogue on the device, with these statements run on it too. */
    private static void olderCatalogue(int version, String... more) throws Exception {
        SQLiteDatabase older = SQLiteDatabase.openOrCreateDatabase(PATH, null);
        try (InputStream sql = Backend.class.getResourceAsStream("catalogue/1.sql")) {
            // The resource is split on a semicolon followed by a newline, so each statement in it
            // must end at a line end.
            for (String statement : new String(sql.readAllBytes(), StandardCharsets.UTF_8).split(";\n")) {
                older.execSQL(statement);
            }
        }
        for (String statement : more) {
            older.execSQL(statement);
        }
        older.close();
        // The version is written only after the database is closed, so the app sees the database
        // and the preference agree when it opens.
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), "db_ver_no", version);
    }

    private static int categoriesOnDevice() {
        // Opened read-only and closed in finally, so the count does not keep the file open while
        // the app uses it.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(PATH, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return (int) DatabaseUtils.queryNumEntries(database, "sam_gift_categories");
        } finally {
            database.close();
        }
    }

    @Test
    public void olderCatalogueIsUpdatedWithTheServersSql() throws Exception {
        // The device is seeded at version 1 and the full file is deleted from the backend.
        // Reaching version 2 with 9 categories therefore has to come from update statements
        // applied to the 8-category copy.
        olderCatalogue(1);
        backend.catalogueFile().delete();

        ActivityLanding landing = openLanding();
        waitFor(() -> PrefUtils.getInt(landing, "db_ver_no", 0) == 2);
        waitForCategories(landing);

        HomeFragment home = (HomeFragment) BaseActivity.fragmentManager.a(R.id.fragment_container);
        assertEquals(9, home.categories.size());
    }

    @Test
    public void failedUpdateQueryIsAskedForAgain() throws Exception {
        // An extra gift row is seeded before launch. The test expects 9 categories on screen while
        // db_ver_no stays at 1, so the version is not advanced past the failed update.
        olderCatalogue(1, "INSERT INTO sam_gift_items (id, cat_id, title, img) VALUES (25, 1, 'Cupcakes', '25.png')");
        ActivityLanding landing = openLanding();
        waitFor(() -> ((HomeFragment) BaseActivity.fragmentManager.a(R.id.fragment_container)).categories.size() == 9);
        assertEquals(1, PrefUtils.getInt(landing, "db_ver_no", 0));
    }

    @Test
    public void brokenDownloadKeepsTheCatalogueOnTheDevice() throws Exception {
        // version 0, as tableExists sets it when a table is missing, asks for the whole file again
        olderCatalogue(0);
        // The served download breaks partway through. The 8 seeded categories must survive,
        // version 0 must stay, and the app must show its alert dialog instead of replacing the
        // database.
        backend.catalogueBreaksAfter = 5000;
        ActivityLanding landing = openLanding();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_Message) != null);
        assertEquals(8, categoriesOnDevice());
        assertEquals(0, PrefUtils.getInt(landing, "db_ver_no", -1));
    }

    @Test
    public void failedDownloadOffersRetry() throws Exception {
        // With no catalogue served at all, the first launch shows the server-not-responding alert.
        backend.catalogueFile().delete();
        ActivityLanding landing = openLanding();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_Message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(landing.getString(R.string.str_server_not_res),
                text(dialog, R.id.txt_CustomAlert_Message));

        // The catalogue is rebuilt before Yes is tapped, so the retry finds a file and the gift
        // grid appears.
        backend.buildCatalogue();
        dialog.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        waitForCategories(landing);
        assertNotNull(shown(pager(landing), R.id.giftGv));
    }
}
