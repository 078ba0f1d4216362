/*
 * Drives the app under Robolectric from a merchant account against the test backend. Each gift is
 * first posted straight to the backend's upload URL. The merchant then finds it in Issue Gift
 * Card, opens the redeem form and submits it. Later tests follow the redeemed gift into the
 * merchant transaction pages and into the receiver's history. The remaining tests cover the
 * feedback dialogs and the merchant password and conversion rate dialogs, checking the alert each
 * bad input raises and what ends up in preferences and on the backend. Every test starts from
 * open() and relies on AppTest's helpers for logging in, tapping and waiting.
 */
package com.seltevia.jam.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.AppTest;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Base64;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MerchantTest extends AppTest {

    /**
     * Confirmation text expected when the entered amount is below the gift's value and the gift
     * has a receiver id.
     */
    private static final String PARTIAL = "This is partial redemption, So remaining amount will be added into your digital wallet.";
    /**
     * Confirmation text for the same partial case when the gift was uploaded with an empty
     * receiver_id, as the Dan Brown gifts are.
     */
    private static final String PARTIAL_UNREGISTERED = "This is partial redemption and you are not registered on Rewardly network, So remaining amount will be added into senders's digital wallet.";

    /**
     * Runs before every test, so each test begins on a freshly opened landing screen.
     */
    @Before
    public void openApp() throws InterruptedException {
        open();
    }

    /** Alice's 50 USD gift, uploaded as the app's upload service does. */
    private static void aliceSent(String orderId, String receiverId, String receiverName, String passcode) throws Exception {
        // The card image comes from the backend's bundled resources and is sent as Base64 inside a
        // URL-encoded form, so the Base64 text and the receiver name must pass through URLEncoder.
        // Otherwise '+', '/' and the space in the name would be misread.
        byte[] card;
        try (InputStream in = Backend.class.getResourceAsStream("images/3.png")) {
            card = in.readAllBytes();
        }
        // amount is 53.3 while originalAmt is 50, and the redeem form shows "USD50", so
        // originalAmt is the value the merchant redeems against. sender_id 2 is the account
        // checkDbVersionUrl later reports for user_id=2.
        String form = "img=" + URLEncoder.encode(Base64.getEncoder().encodeToString(card), "UTF-8") + "&filename=card.jpg&order_id=" + orderId
                + "&sender_id=2&sender_name=Alice+Smith&sender_email=alice%40example.com&receiver_id=" + receiverId
                + "&receiver_name=" + URLEncoder.encode(receiverName, "UTF-8") + "&receiver_email=friend%40example.com"
                + "&receiver_mobile=%2B13475550177&passcode=" + passcode + "&amount=53.3&originalAmt=50&currency=USD&email_notify=1";
        // A failed upload stops the test here rather than surfacing later as a wrong row count.
        assertTrue(ask(Urls.uploadImageUrl, form).getBoolean("result"));
    }

    /**
     * The password and conversion rate dialogs reuse the emailEt field for their own input, so
     * this writes the value being tested.
     */
    private void typeInDialog(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.emailEt)).setText(text);
    }

    /** The merchant opens Issue Gift Card with the merchant password. */
    private void openIssueGiftCard(int rows) throws InterruptedException {
        // login comes first, then enterIssueGiftCard gets past the merchant password dialog. The
        // method returns only once the list shows the given number of gifts.
        login(landing, "merchant@example.com", "merchant1");
        enterIssueGiftCard(landing);
        waitForRows(rows);
    }

    /** Opens the redeem form of the gift in this row. */
    private void openRedeemForm(int row) throws InterruptedException {
        // Tapping a row opens a detail dialog, and its Yes button leads to the redeem form. That
        // form appears asynchronously, hence the wait.
        list().performItemClick(list().getChildAt(row), row, row);
        tapDialog(R.id.txt_CustomAlert_Yes);
        waitFor(() -> screen() instanceof RedeemGiftFragment);
    }

    @Test
    public void issueGiftCardAsksPasswordAndSearchesByReceiver() throws Exception {
        // One gift goes to a receiver with id 3 and one to a receiver with no id. The merchant
        // sees both, so the list starts with two rows.
        aliceSent("Admin1", "3", "Bob Jones", "ABC123");
        aliceSent("Admin2", "", "Dan Brown", "XYZ789");
        login(landing, "merchant@example.com", "merchant1");
        chooseDrawerItem(landing, "Issue Gift Card");
        // A 3-character password fails the more-than-5-characters rule before the gift list can
        // open.
        typeInDialog("abc");
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_CustomAlert_Yes).performClick();
        assertEquals("Password should be more than 5 characters", alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        assertFalse(screen() instanceof GiftFragment);
        enterIssueGiftCard(landing);
        assertEquals("Issue Gift Card", landing.titleView.getText().toString());
        waitForRows(2);

        // Search matches receiver names regardless of case: "BOB" finds "Bob Jones". The clear
        // button is visible while the field holds text.
        type(R.id.searchEditTxt, "BOB");
        waitForRows(1);
        assertEquals("Bob Jones", text(list().getChildAt(0), R.id.nameTv));
        assertEquals(View.VISIBLE, landing.findViewById(R.id.searchClearImgView).getVisibility());
        // A search with no match shows noResultTv rather than an empty list. Clearing restores
        // both rows and hides that text again.
        type(R.id.searchEditTxt, "zed");
        waitFor(() -> landing.findViewById(R.id.noResultTv).getVisibility() == View.VISIBLE);
        tap(R.id.searchClearImgView);
        waitForRows(2);
        assertEquals(View.GONE, landing.findViewById(R.id.noResultTv).getVisibility());

        // After the clear, row 1 is the Dan Brown gift, as the receiver name on the redeem form
        // confirms. The dialog's image must load before Yes is tapped.
        list().performItemClick(list().getChildAt(1), 1, 1);
        Dialog detail = ShadowDialog.getLatestDialog();
        waitFor(() -> ((ImageView) detail.findViewById(R.id.giftImgV)).getDrawable() != null);
        tapDialog(R.id.txt_CustomAlert_Yes);
        waitFor(() -> screen() instanceof RedeemGiftFragment);
        // Merchant name and email are prefilled from the logged-in account. The coupon value shows
        // originalAmt 50, not the 53.3 amount.
        assertEquals("Merchant Admin", text(R.id.merchantNameEt));
        assertEquals("merchant@example.com", text(R.id.merchantEmailEt));
        assertEquals("Dan Brown", text(R.id.receiverNameEt));
        assertEquals("Couponh Value : USD50", text(R.id.giftAmtTv));
    }

    @Test
    public void redeemRulesInTurn() throws Exception {
        aliceSent("Admin1", "3", "Bob Jones", "ABC123");
        openIssueGiftCard(1);
        openRedeemForm(0);
        // Each row holds the seven field values in the order of fields, followed by the expected
        // alert in c[7]. Each row breaks exactly one rule, in the order the form checks them. 60
        // fails because it exceeds the 50 value, and 20 passes because it stays within it.
        String[][] cases = {
                {"", "shop@example.com", "Lunch", "20", "Bob Jones", "bob@example.com", "ABC123", "Please enter merchant's name."},
                {"Shop", "", "Lunch", "20", "Bob Jones", "bob@example.com", "ABC123", "Please enter merchant's email."},
                {"Shop", "shop@", "Lunch", "20", "Bob Jones", "bob@example.com", "ABC123", "Please enter merchant's valid email."},
                {"Shop", "shop@example.com", "", "20", "Bob Jones", "bob@example.com", "ABC123", "Please enter the redeem here"},
                {"Shop", "shop@example.com", "Lunch", "", "Bob Jones", "bob@example.com", "ABC123", "Please enter $1.00 amount."},
                {"Shop", "shop@example.com", "Lunch", "60", "Bob Jones", "bob@example.com", "ABC123", "Entered amount must be less than or equal to paynova value."},
                {"Shop", "shop@example.com", "Lunch", "20", "", "bob@example.com", "ABC123", "Please enter your name."},
                {"Shop", "shop@example.com", "Lunch", "20", "Bob Jones", "", "ABC123", "Please enter your email."},
                {"Shop", "shop@example.com", "Lunch", "20", "Bob Jones", "bob@", "ABC123", "Please enter your valid email."},
                {"Shop", "shop@example.com", "Lunch", "20", "Bob Jones", "bob@example.com", "", "Please enter PayNova Passcode."},
                {"Shop", "shop@example.com", "Lunch", "20", "Bob Jones", "bob@example.com", "ABC124", "Please enter correct Passcode."},
        };
        int[] fields = {R.id.merchantNameEt, R.id.merchantEmailEt, R.id.serviceEt, R.id.serviceAmtEt, R.id.receiverNameEt, R.id.receiverEmailEt, R.id.receiverPassEt};
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) {
                // Every field is retyped each round, so a bad value from one case never carries
                // into the next.
                type(fields[i], c[i]);
            }
            tap(R.id.submitBtn);
            assertEquals(c[7], alertText());
            tapDialog(R.id.txt_CustomAlert_Yes);
        }
        // The last case left the wrong passcode ABC124. With it corrected every check passes, and
        // 20 below 50 raises the partial confirmation. Choosing No must keep the form open.
        type(R.id.receiverPassEt, "ABC123");
        tap(R.id.submitBtn);
        assertEquals(PARTIAL, alertText());
        tapDialog(R.id.txt_CustomAlert_No);
        assertTrue(screen() instanceof RedeemGiftFragment);
    }

    @Test
    public void partialRedemptionOfUnregisteredReceiverGoesToSendersWallet() throws Exception {
        aliceSent("Admin2", "", "Dan Brown", "XYZ789");
        openIssueGiftCard(1);
        openRedeemForm(0);
        // Only these four fields are typed; the name fields keep the values the form opened with.
        type(R.id.serviceEt, "Lunch");
        type(R.id.serviceAmtEt, "20");
        type(R.id.receiverEmailEt, "dan@example.com");
        type(R.id.receiverPassEt, "XYZ789");
        tap(R.id.submitBtn);
        assertEquals(PARTIAL_UNREGISTERED, alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        waitForToast("The gift is redeemed.");
        // user_id=2 is the sender. A w_b of 230.0 is consistent with the 30 USD left of the 50 USD
        // gift after redeeming 20 going into her wallet.
        JSONObject alice = ask(Urls.checkDbVersionUrl, "version=2&user_id=2");
        assertEquals("230.0", alice.getString("w_b"));
    }

    /** The merchant redeems 30 USD of Alice's 50 USD gift to Bob. */
    private void redeemBobsGift() throws Exception {
        // Redeems 30 of the 50 USD and accepts the partial confirmation with Yes.
        aliceSent("Admin1", "3", "Bob Jones", "ABC123");
        openIssueGiftCard(1);
        openRedeemForm(0);
        type(R.id.serviceEt, "Lunch");
        type(R.id.serviceAmtEt, "30");
        type(R.id.receiverPassEt, "ABC123");
        tap(R.id.submitBtn);
        tapDialog(R.id.txt_CustomAlert_Yes);
        // After redeeming, the app returns to the gift list, and the redeemed gift is gone from
        // both GiftFragment.gifts and the visible rows.
        waitFor(() -> "The gift is redeemed.".equals(ShadowToast.getTextOfLatestToast()) && screen() instanceof GiftFragment);
        assertEquals(0, GiftFragment.gifts.size());
        waitForRows(0);
    }

    @Test
    public void redeemedGiftMovesBetweenMerchantPages() throws Exception {
        redeemBobsGift();
        // Merchant Transactions has two pages. The first page, Paid Merchants, is empty, and the
        // new redemption sits on the second page.
        chooseDrawerItem(landing, "Merchant Transactions");
        ViewPager pager = landing.findViewById(R.id.container);
        waitForRows(0);
        assertNotNull(findText(pager, "Paid Merchants"));
        swipeToNextPage(pager);
        waitForRows(1);
        assertNotNull(findText(pager, "Not Paid Merchants"));
        assertEquals("Merchant Admin", text(list().getChildAt(0), R.id.merchantNameTv));
        // For an unpaid entry the dialog's Yes button reads Mark As Paid. Using it moves the entry
        // off the Not Paid page.
        list().performItemClick(list().getChildAt(0), 0, 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Status : Not Paid", text(detail, R.id.statusTv));
        assertEquals("Amount : USD 30", text(detail, R.id.merchantAmtTv));
        assertEquals("Mark As Paid", text(detail, R.id.txt_CustomAlert_Yes));
        tapDialog(R.id.txt_CustomAlert_Yes);
        waitForToast("Marked as paid.");
        waitForRows(0);
        pager.d(0);
        waitForRows(1);
        // On the paid side the same button marks the entry as not paid, which empties that page
        // again.
        list().performItemClick(list().getChildAt(0), 0, 0);
        assertEquals("Status : Paid", text(ShadowDialog.getLatestDialog(), R.id.statusTv));
        tapDialog(R.id.txt_CustomAlert_Yes);
        waitForToast("Marked as not paid.");
        waitForRows(0);
    }

    @Test
    public void redeemedGiftShowsInReceiversHistory() throws Exception {
        redeemBobsGift();
        logoutAndLogin(landing, "bob@example.com", "bob12345");
        chooseDrawerItem(landing, "Transaction History");
        // The receiver was told the remaining amount goes to his wallet; 20 USD remains here after
        // redeeming 30 of 50.
        assertEquals("Wallet Balance : USD 70.0", text(R.id.walletBalanceTv));
        waitForRows(1);
        // orderTv joins the merchant name and the service typed on the redeem form with a slash.
        assertEquals("Merchant Admin/Lunch", text(list().getChildAt(0), R.id.orderTv));
        list().performItemClick(list().getChildAt(0), 0, 0);
        waitFor(() -> screen() instanceof TransactionDetailFragment);
        assertEquals("Redeemed Amount : USD 30", text(R.id.giftAmtTv));
        assertEquals("Redeemed By : Merchant Admin", text(R.id.merchantNameTv));
        assertEquals("Account Email : merchant@example.com", text(R.id.merchantEmailTv));
        waitFor(() -> ((ImageView) landing.findViewById(R.id.imgV)).getDrawable() != null);
    }

    @Test
    public void sendFeedbackRulesAndServerAnswer() throws Exception {
        // When logged out, the feedback dialog asks for an email. It is checked for emptiness,
        // then for validity, and then the message length is checked: "Too short" is rejected with
        // err_str_emp_feedback.
        chooseDrawerItem(landing, "Send Feedback");
        Dialog feedback = ShadowDialog.getLatestDialog();
        EditText message = feedback.findViewById(R.id.feedbackMsgEt);
        feedback.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        assertEquals(landing.getString(R.string.err_str_emp_email), alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        ((EditText) feedback.findViewById(R.id.emailEt)).setText("carol@");
        feedback.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        assertEquals(landing.getString(R.string.err_str_invalid_email), alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        ((EditText) feedback.findViewById(R.id.emailEt)).setText("carol@example.com");
        message.setText("Too short");
        feedback.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        assertEquals(landing.getString(R.string.err_str_emp_feedback), alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        message.setText("Lovely gifts, thank you!");
        feedback.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        // A valid email and a longer message close the dialog before the thank-you toast appears.
        assertFalse(feedback.isShowing());
        waitForToast("Thank you for your feedback.");

        // When logged in, the email field is hidden and prefilled with the account email, so it is
        // never asked for.
        login(landing, "merchant@example.com", "merchant1");
        chooseDrawerItem(landing, "Send Feedback");
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.emailEt).getVisibility());
        assertEquals("merchant@example.com", text(ShadowDialog.getLatestDialog(), R.id.emailEt));
    }

    @Test
    public void feedbackReceivedListsShowsAndDeletes() throws Exception {
        // The feedback is posted straight to the backend, so the merchant has exactly one entry to
        // list.
        assertTrue(ask(Urls.feedbackUrl + "?email=carol%40example.com&feedbackMsg=Lovely+gifts%2C+thank+you%21", null).getBoolean("result"));
        login(landing, "merchant@example.com", "merchant1");
        chooseDrawerItem(landing, "Feedback Received");
        waitForRows(1);
        assertEquals("carol@example.com", text(list().getChildAt(0), R.id.nameTv));
        list().performItemClick(list().getChildAt(0), 0, 0);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Lovely gifts, thank you!", text(shown, R.id.feedbackMsgTv));
        // In the feedback detail dialog, Yes deletes the entry, leaving the list empty.
        tapDialog(R.id.txt_CustomAlert_Yes);
        waitForToast("Feedback deleted.");
        waitForRows(0);
    }

    @Test
    public void merchantPasswordDialogRules() throws Exception {
        login(landing, "merchant@example.com", "merchant1");
        chooseDrawerItem(landing, "Set Merchant Password");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens with the current password "12345", and confirming it unchanged simply
        // closes the dialog.
        assertEquals("12345", text(dialog, R.id.emailEt));
        dialog.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        assertFalse(dialog.isShowing());

        chooseDrawerItem(landing, "Set Merchant Password");
        dialog = ShadowDialog.getLatestDialog();
        typeInDialog("abcd");
        dialog.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        assertEquals("Password should be more than 5 characters", alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        ((EditText) dialog.findViewById(R.id.emailEt)).setText("secret9");
        dialog.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        // dialog is reassigned earlier, so the lambda needs this effectively final copy to capture
        // it.
        Dialog shown = dialog;
        waitFor(() -> !shown.isShowing());
        waitForToast("Merchant password saved.");
        // The new password is stored both in the merchant_pass preference and on the backend for
        // user_id 1, the merchant account.
        assertEquals("secret9", PrefUtils.getString(landing, "merchant_pass", ""));
        assertEquals("secret9", ask(Urls.checkDbVersionUrl, "version=2&user_id=1").getString("merchant_pass"));
    }

    @Test
    public void conversionRateDialogRulesAndCardTotal() throws Exception {
        login(landing, "merchant@example.com", "merchant1");
        chooseDrawerItem(landing, "Set Conversion Rate");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rate starts at "1". Empty, "0" and a lone "." are each rejected, and "." gets the
        // same message as empty input.
        assertEquals("1", text(dialog, R.id.emailEt));
        typeInDialog("");
        dialog.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        assertEquals("Please enter conversion rate.", alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        ((EditText) dialog.findViewById(R.id.emailEt)).setText("0");
        dialog.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        assertEquals("Conversion rate can't be less than or equal to zero.", alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        ((EditText) dialog.findViewById(R.id.emailEt)).setText(".");
        dialog.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        assertEquals("Please enter conversion rate.", alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        ((EditText) dialog.findViewById(R.id.emailEt)).setText("1");
        dialog.findViewById(R.id.txt_CustomAlert_Yes).performClick();
        assertFalse(dialog.isShowing());

        chooseDrawerItem(landing, "Set Conversion Rate");
        // A valid rate of 4 is saved locally as conversion_rate and on the backend as con_rate.
        typeInDialog("4");
        tapDialog(R.id.txt_CustomAlert_Yes);
        waitForToast("Conversion rate saved.");
        assertEquals("4", PrefUtils.getString(landing, "conversion_rate", ""));
        assertEquals("4", ask(Urls.checkDbVersionUrl, "version=2&user_id=1").getString("con_rate"));

        openCard(landing, "100");
        // With rate 4 the 100 card totals 26.8, below the 53.3 that SendGiftTest sees at rate 2.
        assertEquals(26.8, ((GiftDetailFragment) screen()).totalPrice, 0.001);
    }
}
