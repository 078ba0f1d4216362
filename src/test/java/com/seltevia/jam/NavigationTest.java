/*
 * Drives the landing and instruction screens under Robolectric with the helpers inherited from
 * AppTest, checking the navigation drawer, toolbar titles, back handling, the share and dial
 * intents and the offline snackbar. Most tests start from openLanding and then act through the
 * drawer or the toolbar, so each one relies on the static BaseActivity.fragmentManager belonging
 * to the landing activity just built. Fragment swaps and broadcasts are handled on the main
 * looper, which is why tests idle that looper before they check which screen replaced the last
 * one.
 */
package com.seltevia.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Toolbar;

import com.blackfridayz.jam.R;
import com.seltevia.jam.gift.AboutUsFragment;
import com.seltevia.jam.gift.ChooseReceiverFragment;
import com.seltevia.jam.gift.HomeFragment;
import com.seltevia.jam.helper.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTest {

    /**
     * Converts the toolbar title to a plain String, so assertions compare text and not a
     * CharSequence that may carry spans.
     */
    private static String title(ActivityLanding landing) {
        return landing.titleView.getText().toString();
    }

    private static DrawerLayout drawer(ActivityLanding landing) {
        return landing.findViewById(R.id.drawer_layout);
    }

    /**
     * Tapping the title view moves the instruction pager on and relabels it "Start Gifting". Back
     * from that page returns to the first page instead of closing the activity. The share text
     * view then starts a chooser.
     */
    @Test
    public void instructionPagesNextBackAndShare() {
        ActivityInstruction instruction = Robolectric.buildActivity(ActivityInstruction.class).setup().get();
        instruction.instructionTitleView.performClick();
        assertEquals(1, instruction.pager.c());
        assertEquals("Start Gifting", instruction.instructionTitleView.getText().toString());

        // Back on the second page steps back and must not finish the activity, so isFinishing has
        // to stay false.
        instruction.onBackPressed();
        assertEquals(0, instruction.pager.c());
        assertEquals("Next", instruction.instructionTitleView.getText().toString());
        assertFalse(instruction.isFinishing());

        instruction.textView.performClick();
        // The share goes through a chooser, so the real share intent sits inside it under
        // EXTRA_INTENT and carries whatsappText as its text.
        Intent chooser = shadowOf(instruction).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(instruction.whatsappText, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * With no user stored, the drawer header falls back to the app name and email resources, and
     * the menu offers Login but no merchant items.
     */
    @Test
    public void drawerOpensWithHeaderAndOpensChosenScreenUnderItsTitle() throws Exception {
        ActivityLanding landing = openLanding();
        assertTrue(BaseActivity.fragmentManager.a(R.id.fragment_container) instanceof HomeFragment);

        tapToolbarButton(landing);
        assertTrue(drawer(landing).f(GravityCompat.START));
        assertEquals(landing.getString(R.string.app_name), landing.headerUserName.getText().toString());
        assertEquals(landing.getString(R.string.app_email), landing.headerUserEmail.getText().toString());
        assertNotNull(findText(landing.navigationView, "Login"));
        assertNull(findText(landing.navigationView, "Merchant Transactions"));

        // Choosing an item closes the drawer at once, but the fragment swap is committed later on
        // the looper.
        findText(landing.navigationView, "About Us").performClick();
        assertFalse(drawer(landing).f(GravityCompat.START));
        // Without this idle the container would still hold HomeFragment and the title would still
        // be the old one.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseActivity.fragmentManager.a(R.id.fragment_container) instanceof AboutUsFragment);
        assertEquals("About Us", title(landing));
    }

    /**
     * The preferences are written after the landing opens and before the drawer is tapped, because
     * the header and menu are filled from them when the drawer opens. User type "3" gets Logout
     * but no merchant items, and type "1" adds all four merchant entries.
     */
    @Test
    public void drawerShowsUserAndMerchantItemsByUserType() throws Exception {
        ActivityLanding landing = openLanding();
        PrefUtils.putString(landing, "user_id", "2");
        PrefUtils.putString(landing, "user_full_name", "Alice Smith");
        PrefUtils.putString(landing, "user_email", "alice@example.com");
        PrefUtils.putString(landing, "user_type", "3");
        tapToolbarButton(landing);
        assertEquals("Alice Smith", landing.headerUserName.getText().toString());
        assertEquals("alice@example.com", landing.headerUserEmail.getText().toString());
        assertNotNull(findText(landing.navigationView, "Logout"));
        assertNull(findText(landing.navigationView, "Feedback Received"));

        // Closes the drawer so the next tap opens it again and rebuilds the menu with the new user
        // type.
        landing.onBackPressed();
        PrefUtils.putString(landing, "user_type", "1");
        tapToolbarButton(landing);
        for (String item : new String[] {"Merchant Transactions", "Feedback Received", "Set Merchant Password", "Set Conversion Rate"}) {
            assertNotNull(item, findText(landing.navigationView, item));
        }
    }

    /**
     * Back presses take effect in a fixed order: first they close an open drawer, then they pop a
     * pushed screen back to home. There the home title and the checked home item are restored.
     * Only on home does back show the exit toast, and a second press within the window finishes
     * the activity.
     */
    @Test
    public void backClosesDrawerPopsScreensAndExitsOnSecondPress() throws Exception {
        ActivityLanding landing = openLanding();
        tapToolbarButton(landing);
        landing.onBackPressed();
        assertFalse(drawer(landing).f(GravityCompat.START));

        chooseDrawerItem(landing, "Contact Us");
        assertEquals("Contact Us", title(landing));
        landing.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseActivity.fragmentManager.a(R.id.fragment_container) instanceof HomeFragment);
        assertEquals("Gift Shop", title(landing));
        assertTrue(landing.navigationView.a().findItem(R.id.nav_home).isChecked());

        landing.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(landing.isFinishing());
        // One second of looper time stays inside the double-press window, so the next press
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        landing.onBackPressed();
        assertTrue(landing.isFinishing());
    }

    @Test
    public void secondBackAfterTwoSecondsOnlyWarnsAgain() throws Exception {
        ActivityLanding landing = openLanding();
        landing.onBackPressed();
        // The pause is longer than the two seconds named in the test, so the second press only
        // shows the warning again.
        Thread.sleep(2100);
        landing.onBackPressed();
        assertFalse(landing.isFinishing());
    }

    /**
     * Toolbar icons are compared by identity. Once a card is opened, the drawer icon is replaced.
     * On such screens the toolbar button does not open the drawer. Each tap steps back one screen,
     * from Personalise to Choose Receiver to home, where the original drawer icon object returns.
     */
    @Test
    public void lockedScreensShowBackArrowThatGoesBack() throws Exception {
        ActivityLanding landing = openLanding();
        Toolbar toolbar = landing.findViewById(R.id.toolbar);
        Drawable drawerButton = toolbar.getNavigationIcon();
        login(landing, "alice@example.com", "alice123");
        openCard(landing, "50");
        assertEquals("Personalise Your Gift", title(landing));
        assertNotSame(drawerButton, toolbar.getNavigationIcon());

        tapToolbarButton(landing);
        assertFalse(drawer(landing).f(GravityCompat.START));
        waitFor(() -> BaseActivity.fragmentManager.a(R.id.fragment_container) instanceof ChooseReceiverFragment);
        assertEquals("Choose Receiver", title(landing));
        assertNotSame(drawerButton, toolbar.getNavigationIcon());
        tapToolbarButton(landing);
        waitFor(() -> BaseActivity.fragmentManager.a(R.id.fragment_container) instanceof HomeFragment);
        assertSame(drawerButton, toolbar.getNavigationIcon());
    }

    @Test
    public void noNetworkShowsRetrySnackbarUntilNetworkReturns() throws Exception {
        ActivityLanding landing = openLanding();
        ConnectivityManager connectivity = (ConnectivityManager) landing.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the live network info so it can be put back after the offline part of the test.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // With no active network, choosing About Us shows the "No internet connection" snackbar
        // with Retry instead of swapping in AboutUsFragment.
        chooseDrawerItem(landing, "About Us");
        View coordinator = landing.findViewById(R.id.coordinatorLayout);
        assertNotNull(findText(coordinator, "No internet connection"));
        assertNotNull(findText(coordinator, "Retry!"));
        assertFalse(BaseActivity.fragmentManager.a(R.id.fragment_container) instanceof AboutUsFragment);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Restoring the network info alone changes nothing on screen; the snackbar goes away only
        // after the connectivity broadcast is delivered and the looper is idled.
        landing.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findText(coordinator, "No internet connection"));
    }

    @Test
    public void callSupportOpensDialer() throws Exception {
        // Call Support starts ACTION_DIAL with a tel: URI whose number is the str_contact_no
        // resource.
        ActivityLanding landing = openLanding();
        chooseDrawerItem(landing, "Call Support");
        Intent dial = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        assertEquals(landing.getString(R.string.str_contact_no), dial.getData().getSchemeSpecificPart());
    }
}
