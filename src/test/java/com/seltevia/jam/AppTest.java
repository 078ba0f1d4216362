/*
 * Base for app tests under Robolectric. Each test starts a Backend, and the helpers drive the real
 * screens by clicking views, then pump the main looper with waitFor until a condition holds. Views
 * are found with shown and findText, which return only views on screen. The static helpers work
 * without a subclass, but openLanding must run before any helper that takes the landing screen.
 * Several helpers also rely on ShadowDialog's latest dialog being the one just opened.
 */
package com.seltevia.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.gift.GiftFragment;
import com.seltevia.jam.gift.ReceivedGiftsFragment;
import com.seltevia.jam.gift.SendGiftsFragment;
import com.seltevia.jam.gift.TransactionHistoryFragment;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Shared test setup: the server stand-in started for each test with a fresh catalogue folder, and
 * walking and reading the app as a user would.
 */
public abstract class AppTest {

    /**
     * Made fresh by startServer before each test and stopped by stopServer after it.
     */
    protected Backend backend;
    /**
     * Set by open and null until a test calls it, so the instance helpers need open to run first.
     */
    protected ActivityLanding landing;

    @Before
    public void startServer() throws Exception {
        backend = startBackend();
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    /** Opens the landing screen from the app's start and waits for the shop's catalogue. */
    protected void open() throws InterruptedException {
        landing = openLanding();
        // The catalogue grid appearing under container is the sign that the first load has
        // finished.
        waitFor(() -> shown(landing.findViewById(R.id.container), R.id.giftGv) != null);
    }

    /**
     * The object that BaseActivity.fragmentManager returns for fragment_container; its type tells
     * which screen is up.
     */
    protected Object screen() {
        return BaseActivity.fragmentManager.a(R.id.fragment_container);
    }

    /**
     * Null when no list is on screen, because shown skips hidden views.
     */
    protected ListView list() {
        return shown(landing.findViewById(R.id.fragment_container), R.id.giftLv);
    }

    /** Waits until the shown list has this many rows; no rows shows the no-result text. */
    protected void waitForRows(int rows) throws InterruptedException {
        // Zero rows is recognised by the list being gone and noResultTv showing, not by an adapter
        // count.
        if (rows == 0) {
            waitFor(() -> list() == null && shown(landing.findViewById(R.id.fragment_container), R.id.noResultTv) != null);
        } else {
            // Both the adapter count and the laid-out child count must match, so the rows are
            // drawn and not only loaded.
            waitFor(() -> list() != null && list().getAdapter().getCount() == rows && list().getChildCount() == rows);
        }
    }

    protected String text(int id) {
        return text(landing.getWindow().getDecorView(), id);
    }

    /** The text of the view with this id under root, such as a list row or a dialog. */
    protected static String text(View root, int id) {
        // Throws a ClassCastException if the view is not a TextView, and a NullPointerException if
        // no view has the id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Runs the app until its latest toast says this. */
    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void type(int id, String text) {
        ((EditText) landing.findViewById(id)).setText(text);
    }

    protected void tap(int id) throws InterruptedException {
        landing.findViewById(id).performClick();
        // waitFor with a condition that is always true still idles the looper once for 20 ms,
        // which runs the work the click posted.
        waitFor(() -> true);
    }

    /** Starts the server stand-in, points the app's HTTPS at it and clears the local catalogue. */
    public static Backend startBackend() throws Exception {
        // The database files of the previous test are deleted, so the catalogue is downloaded
        // again.
        File databases = new File(AppUtils.getDatabasePath(RuntimeEnvironment.getApplication()));
        File[] files = databases.listFiles();
        // listFiles returns null when the folder does not exist yet, and that case is treated as
        // no files.
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        // The app's static lists live as long as its process; each test starts a new one.
        SendGiftsFragment.sentGifts = null;
        ReceivedGiftsFragment.receivedGifts = null;
        TransactionHistoryFragment.transactions = null;
        GiftFragment.gifts = null;
        Urls.enabled = false;
        Backend backend = new Backend();
        backend.serveThisProcess();
        return backend;
    }

    /** Asks the server as the app does, and returns its JSON answer. */
    public static JSONObject ask(String url, String form) throws Exception {
        // A form turns the request into a POST with the form as its UTF-8 body. Without a form, it
        // is a plain GET.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        // getInputStream throws for an HTTP status of 400 or above, so callers see such a failure
        // as an exception.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** Runs the main looper until the condition holds, while background work and the server answer. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds of wall time, checked after each round.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idleFor moves the paused main looper's clock ahead by 20 ms and runs whatever is
            // due. The sleep below then gives the server and background threads real time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails with the message "timed out" once the deadline has passed and the condition
            // still does not hold.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The controller of the landing screen that openLanding opened last. */
    public static ActivityController<ActivityLanding> landingController;

    /** Walks from the launcher through the instruction screen to the landing screen. */
    public static ActivityLanding openLanding() {
        // setup runs the activity through create, start and resume. Idling for 3 seconds lets any
        // delayed start that the splash screen posted fire.
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityInstruction instruction = Robolectric.buildActivity(ActivityInstruction.class, next).setup().get();
        // Two taps on the title move the instruction screen on to the landing screen, as the
        // assert below requires.
        instruction.findViewById(R.id.instTitleTv).performClick();
        instruction.findViewById(R.id.instTitleTv).performClick();
        Intent landing = shadowOf(instruction).getNextStartedActivity();
        assertEquals(ActivityLanding.class.getName(), landing.getComponent().getClassName());
        landingController = Robolectric.buildActivity(ActivityLanding.class, landing).setup();
        return landingController.get();
    }

    /** The shown view whose text is this, or null. */
    public static TextView findText(View view, String text) {
        // Hidden views and everything under them are skipped. The search is depth-first and
        // returns the first match in child order.
        if (view == null || !view.isShown()) {
            return null;
        }
        // contentEquals compares characters against the CharSequence, so styled text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this id under root (of the pages of a pager, the current one's), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(View root, int id) {
        // isShown is false when the view or any ancestor is not visible, so such subtrees are
        // skipped whole.
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root.getId() == id) {
            // Because the cast is unchecked, a wrong T shows up as a ClassCastException at the
            // caller.
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Swipes the pager from right to left, as a user turns to the next page. */
    public static void swipeToNextPage(View pager) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // Down at x 250, a move to 150 and up at 50, all at y 200 and with one timestamp, makes a
        // 200-pixel drag to the left.
        for (int[] event : new int[][] {{MotionEvent.ACTION_DOWN, 250}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 50}}) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now, event[0], event[1], 200, 0));
        }
        waitFor(() -> true);
    }

    /** Taps the toolbar's navigation button. */
    public static void tapToolbarButton(ActivityLanding landing) {
        ViewGroup toolbar = landing.findViewById(R.id.toolbar);
        // The first ImageButton child of the toolbar is taken as its navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** Opens the drawer with the toolbar button and taps the item with this title. */
    public static void chooseDrawerItem(ActivityLanding landing, String title) throws InterruptedException {
        tapToolbarButton(landing);
        // The title is searched only among shown views under nav_view, so the drawer must already
        // be open.
        TextView item = findText(landing.findViewById(R.id.nav_view), title);
        if (item == null) {
            throw new AssertionError("no drawer item " + title);
        }
        item.performClick();
        waitFor(() -> true);
    }

    /** The message of the alert that shows now, or null. */
    public static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only dialogs built on the custom alert layout have this message view, so any other
        // dialog gives null.
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.txt_CustomAlert_Message) == null) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.txt_CustomAlert_Message)).getText().toString();
    }

    /** Taps a button of the dialog that shows now. */
    public static void tapDialog(int buttonId) throws InterruptedException {
        // If no dialog has been shown, getLatestDialog returns null and this line throws.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        waitFor(() -> true);
    }

    /** Logs in through the drawer's login screen and waits for the welcome screen. */
    public static void login(ActivityLanding landing, String email, String password) throws InterruptedException {
        chooseDrawerItem(landing, "Login");
        ((EditText) landing.findViewById(R.id.enter_Email)).setText(email);
        ((EditText) landing.findViewById(R.id.enter_Password)).setText(password);
        landing.findViewById(R.id.log_In_button).performClick();
        // Login counts as done once the app has stored a non-empty user_id in its preferences.
        waitFor(() -> PrefUtils.getString(landing, "user_id", "").length() > 0);
    }

    /** Opens Issue Gift Card from the drawer with the merchant password. */
    public static void enterIssueGiftCard(ActivityLanding landing) throws InterruptedException {
        chooseDrawerItem(landing, "Issue Gift Card");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.emailEt)).setText("12345");
        tapDialog(R.id.txt_CustomAlert_Yes);
    }

    /** Logs out through the drawer and its alert, then logs in as another user. */
    public static void logoutAndLogin(ActivityLanding landing, String email, String password) throws InterruptedException {
        chooseDrawerItem(landing, "Logout");
        // Yes on the logout alert confirms the logout before the new login starts.
        tapDialog(R.id.txt_CustomAlert_Yes);
        login(landing, email, password);
    }

    /** Opens the shop and taps its first gift (Balloons, in the Birthday category). */
    public static void tapFirstGift(ActivityLanding landing) throws InterruptedException {
        chooseDrawerItem(landing, "Gift Shop");
        // Waits until the grid has at least one laid-out child, because performItemClick is given
        // that view.
        waitFor(() -> shown(landing.findViewById(R.id.container), R.id.giftGv) != null
                && ((GridView) shown(landing.findViewById(R.id.container), R.id.giftGv)).getChildCount() > 0);
        GridView grid = shown(landing.findViewById(R.id.container), R.id.giftGv);
        // Position 0 and id 0 pick the first gift in the grid.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitFor(() -> true);
    }

    /** From the shop to the card of a gift of this amount for the first registered user listed. */
    public static void openCard(ActivityLanding landing, String amount) throws InterruptedException {
        tapFirstGift(landing);
        // The receiver spinner must have entries before the amount is typed and the card is
        // personalised.
        waitFor(() -> landing.findViewById(R.id.userSpinner) != null
                && ((Spinner) landing.findViewById(R.id.userSpinner)).getCount() > 0);
        ((EditText) landing.findViewById(R.id.giftPriceEt)).setText(amount);
        landing.findViewById(R.id.btnPersonalizeBtn).performClick();
        // The appearance of sendGiftBtn marks that the card screen is now shown.
        waitFor(() -> landing.findViewById(R.id.sendGiftBtn) != null);
    }
}
