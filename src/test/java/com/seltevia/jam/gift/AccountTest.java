/*
 * Tests login, password recovery, sign-up and logout against the test backend, with the app opened
 * fresh before each test. Input is typed into fields by id and buttons are tapped. Results are
 * read from three places: the custom alert dialog for local validation, a toast for the server's
 * answer, and shared preferences in jam_prefs, where the logged-in user is stored. Each validation
 * alert is dismissed with tapDialog before the next attempt, so alertText always reads the newest
 * one.
 */
package com.seltevia.jam.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.blackfridayz.jam.R;
import com.seltevia.jam.AppTest;
import com.seltevia.jam.helper.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /**
     * Sets up the inherited landing field that every test below acts on.
     */
    @Before
    public void openApp() throws InterruptedException {
        open();
    }

    /**
     * A successful login stores the user id and a wallet balance of "200.0", moves to
     * WelcomeFragment and keeps the "Gift Shop" title.
     */
    @Test
    public void loginStoresUserAndOpensWelcome() throws Exception {
        chooseDrawerItem(landing, "Login");
        type(R.id.enter_Email, "alice@example.com");
        type(R.id.enter_Password, "alice123");
        tap(R.id.log_In_button);
        waitForToast("Welcome Alice Smith.");
        assertEquals("2", PrefUtils.getString(landing, "user_id", ""));
        assertEquals("200.0", PrefUtils.getString(landing, "user_w_balance", ""));
        // Scans every stored value, so the password would be caught under any key.
        assertFalse(landing.getSharedPreferences("jam_prefs", 0).getAll().containsValue("alice123"));
        assertTrue(screen() instanceof WelcomeFragment);
        assertEquals("Gift Shop", landing.titleView.getText().toString());
    }

    /**
     * Local checks run in a fixed order, so each attempt fails on exactly one rule. An empty email
     * is checked first, then the email format, then an empty password. "alice@example" fails the
     * format check before the one-letter password is looked at.
     */
    @Test
    public void loginRulesAndServerRefusal() throws Exception {
        chooseDrawerItem(landing, "Login");
        tap(R.id.log_In_button);
        assertEquals(landing.getString(R.string.err_str_emp_email), alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        type(R.id.enter_Email, "alice@example");
        type(R.id.enter_Password, "x");
        tap(R.id.log_In_button);
        assertEquals(landing.getString(R.string.err_str_invalid_email), alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        type(R.id.enter_Email, "alice@example.com");
        type(R.id.enter_Password, "");
        tap(R.id.log_In_button);
        assertEquals(landing.getString(R.string.err_str_emp_pass), alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);

        type(R.id.enter_Password, "wrong");
        ((EditText) landing.findViewById(R.id.enter_Password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForToast("Invalid email or password.");
        assertTrue(screen() instanceof LoginFragment);
        assertEquals("", PrefUtils.getString(landing, "user_id", ""));
    }

    /**
     * Once a user is logged in, back from the welcome screen does not return to the login form,
     * and the screen is still WelcomeFragment afterwards.
     */
    @Test
    public void loggedInUserIsSentOnFromLogin() throws Exception {
        login(landing, "alice@example.com", "alice123");
        waitFor(() -> screen() instanceof WelcomeFragment);
        landing.onBackPressed();
        waitFor(() -> true);
        assertTrue(screen() instanceof WelcomeFragment);
    }

    /**
     * The recovery dialog checks the email with its own confirm button: first for empty, then for
     * format. Only a well-formed email reaches the server, which answers with a toast for both
     * unknown and known addresses.
     */
    @Test
    public void forgotPasswordRulesAndServerAnswer() throws Exception {
        chooseDrawerItem(landing, "Login");
        tap(R.id.passwordrecover);
        android.app.Dialog forgot = ShadowDialog.getLatestDialog();
        forgot.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        // The validation alert opens on top of the recovery dialog; dismissing it leaves that
        // dialog open for the next entry.
        assertEquals(landing.getString(R.string.err_str_emp_email), alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        ((EditText) forgot.findViewById(R.id.emailEt)).setText("nobody");
        forgot.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        assertEquals(landing.getString(R.string.err_str_invalid_email), alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);

        ((EditText) forgot.findViewById(R.id.emailEt)).setText("nobody@example.com");
        forgot.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        waitForToast("No account has this email.");
        tap(R.id.passwordrecover);
        // Tapping recover again opens a new dialog, so the reference is fetched again instead of
        // reusing the old one.
        forgot = ShadowDialog.getLatestDialog();
        ((EditText) forgot.findViewById(R.id.emailEt)).setText("bob@example.com");
        forgot.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        waitForToast("Password reset instructions were sent to bob@example.com.");
    }

    /**
     * Fills all five sign-up fields in form order. Every field is overwritten on each call, so
     * values from one case never carry into the next.
     */
    private void fillSignup(String name, String email, String phone, String password, String confirm) {
        type(R.id.enter_Name, name);
        type(R.id.regisenterEmail, email);
        type(R.id.regisenterPhone, phone);
        type(R.id.regisenter_Password, password);
        type(R.id.retypePassword, confirm);
    }

    /**
     * Sign-up logs the new user straight in: a welcome toast, the stored email, no stored password
     * and WelcomeFragment.
     */
    @Test
    public void signupRegistersThenLogsIn() throws Exception {
        chooseDrawerItem(landing, "Login");
        tap(R.id.sign_Up);
        assertEquals("Sign Up", landing.titleView.getText().toString());
        fillSignup("Carol King", "carol@example.com", "+13475550199", "carol1", "carol1");
        tap(R.id.regis_sign_up);
        waitForToast("Welcome Carol King.");
        assertEquals("carol@example.com", PrefUtils.getString(landing, "user_email", ""));
        assertFalse(landing.getSharedPreferences("jam_prefs", 0).getAll().containsValue("carol1"));
        assertTrue(screen() instanceof WelcomeFragment);
    }

    @Test
    public void signupRulesInTurnAndKnownEmail() throws Exception {
        chooseDrawerItem(landing, "Login");
        tap(R.id.sign_Up);
        // Each case breaks one rule while all earlier fields are valid, so the alert shows the
        // first failing check. For example, "+1347555" has eight characters and fails the length
        // check, while "+1347555abcd" passes the length check but fails on its letters. "car" is
        // too short as a password and the six-character "carol1" is accepted.
        String[][] cases = {
                {"", "carol@example.com", "+13475550199", "carol1", "carol1", landing.getString(R.string.err_str_emp_username)},
                {"Carol", "", "+13475550199", "carol1", "carol1", landing.getString(R.string.err_str_emp_email)},
                {"Carol", "carol@x", "+13475550199", "carol1", "carol1", landing.getString(R.string.err_str_invalid_email)},
                {"Carol", "carol@example.com", "", "carol1", "carol1", landing.getString(R.string.err_str_emp_phone)},
                {"Carol", "carol@example.com", "+1347555", "carol1", "carol1", landing.getString(R.string.err_str_length_phone)},
                {"Carol", "carol@example.com", "+1347555abcd", "carol1", "carol1", "Please enter valid mobile number eg. +18765550123"},
                {"Carol", "carol@example.com", "+13475550199", "car", "car", landing.getString(R.string.err_str_pass_too_short)},
                {"Carol", "carol@example.com", "+13475550199", "carol1", "", landing.getString(R.string.err_str_emp_repass)},
                {"Carol", "carol@example.com", "+13475550199", "carol1", "carol2", landing.getString(R.string.err_str_pass_repass_miss_match)},
        };
        for (String[] c : cases) {
            fillSignup(c[0], c[1], c[2], c[3], c[4]);
            tap(R.id.regis_sign_up);
            assertEquals(c[5], alertText());
            tapDialog(R.id.txt_CustomAlert_Yes);
        }
        // Input that passes every local check but uses an email that already exists is refused by
        // the server, and the user stays on SignupFragment.
        fillSignup("Other Bob", "bob@example.com", "+13475550199", "bobby1", "bobby1");
        tap(R.id.regis_sign_up);
        waitForToast("This email is already registered.");
        assertTrue(screen() instanceof SignupFragment);
    }

    /**
     * Logout first asks for confirmation in the alert dialog. Yes clears the user id, stays on
     * WelcomeFragment and shows the logout success message inside the coordinator layout. The
     * final idle runs any UI work still queued.
     */
    @Test
    public void logoutAsksThenClearsUserAndSaysSo() throws Exception {
        login(landing, "alice@example.com", "alice123");
        waitFor(() -> screen() instanceof WelcomeFragment);
        chooseDrawerItem(landing, "Logout");
        assertEquals(landing.getString(R.string.str_logout_alert), alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        assertEquals("", PrefUtils.getString(landing, "user_id", ""));
        assertTrue(screen() instanceof WelcomeFragment);
        assertNotNull(findText(landing.findViewById(R.id.coordinatorLayout), landing.getString(R.string.str_logout_success)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
