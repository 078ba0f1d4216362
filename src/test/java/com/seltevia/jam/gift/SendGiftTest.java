/*
 * Exercises the sending side of gifts under Robolectric: choosing a receiver, validating the
 * amount, computing the total with fee, rate and wallet, and paying. finishSending plays the
 * host's part after payment, and runUpload then runs the upload service it started. The app's
 * pending gift table, read through pendingRow and pendingStatus, records whether that upload
 * finished. Later tests follow a sent gift into the sender's and receiver's lists. Others hold
 * back or stop the backend, and check that leaving a list or logging out clears the static lists
 * the fragments share.
 */
package com.seltevia.jam.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;

import com.blackfridayz.jam.R;
import com.seltevia.jam.AppTest;
import com.seltevia.jam.PayPal_Result_Activity;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;
import com.seltevia.jam.services.UploadGiftImageOnServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SendGiftTest extends AppTest {

    @Before
    public void openApp() throws InterruptedException {
        open();
    }

    /** As the host: the payment result screen runs, the landing resumes, the upload service runs. */
    private Intent finishSending() throws InterruptedException {
        // Sending leaves the landing by starting the payment result activity, which the test must
        // launch by hand.
        Intent result = shadowOf(landing).getNextStartedActivity();
        assertEquals(PayPal_Result_Activity.class.getName(), result.getComponent().getClassName());
        // The landing is paused before the result activity is built and resumed after it, the
        // order a real switch of activities produces. The result activity finishes itself during
        // setup.
        landingController.pause();
        Activity resultActivity = Robolectric.buildActivity(PayPal_Result_Activity.class, result).setup().get();
        assertTrue(resultActivity.isFinishing());
        landingController.resume();
        waitFor(() -> screen() instanceof HomeFragment);
        // Robolectric records started services without running them, so the upload intent is
        // returned for runUpload to execute.
        return shadowOf(resultActivity).getNextStartedService();
    }

    /** Runs the upload service's work for this intent as its worker thread would. */
    private static void runUpload(Intent service) throws Exception {
        // onHandleIntent is protected in IntentService and normally runs on the service's worker
        // thread. Calling it through reflection runs it directly on the test thread.
        UploadGiftImageOnServer upload = Robolectric.buildIntentService(UploadGiftImageOnServer.class, service).create().get();
        java.lang.reflect.Method work = UploadGiftImageOnServer.class.getDeclaredMethod("onHandleIntent", Intent.class);
        work.setAccessible(true);
        work.invoke(upload, service);
    }

    private Cursor pendingRow() {
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE. The path is the app's database directory joined
        // with Urls.dbName.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(AppUtils.getDatabasePath(landing) + Urls.dbName, null, 0);
        Cursor row = database.rawQuery("SELECT * FROM sam_paypal_trn_hsty", null);
        row.moveToFirst();
        return row;
    }

    private int pendingStatus() {
        Cursor row = pendingRow();
        // Returns -1 when no gift is recorded. The status reads 0 once an upload has succeeded and
        // 1 while the gift is still pending or its upload failed.
        return row.getCount() == 0 ? -1 : row.getInt(row.getColumnIndex("status"));
    }

    /** Runs the app for half a second while answers the server held back arrive. */
    private static void runWhileTheServerAnswers() throws InterruptedException {
        // 25 passes of 20 ms give the half second. Each pass calls waitFor with a condition that
        // already holds, then sleeps.
        for (int i = 0; i < 25; i++) {
            waitFor(() -> true);
            Thread.sleep(20);
        }
    }

    /** Alice sends Bob a 50 USD gift from her wallet, without a picture; returns its upload. */
    private Intent aliceRecordsAGiftForBob() throws Exception {
        // Paying from the wallet makes the app ask "Do you want to proceed?" before it moves on to
        // the payment result.
        login(landing, "alice@example.com", "alice123");
        openCard(landing, "50");
        ((Switch) landing.findViewById(R.id.walletUseSwitch)).setChecked(true);
        tap(R.id.sendGiftBtn);
        assertEquals("Do you want to proceed?", alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        return finishSending();
    }

    /** Alice sends Bob a 50 USD gift from her wallet, and its upload runs. */
    private void aliceSendsBobAGift() throws Exception {
        runUpload(aliceRecordsAGiftForBob());
        // The upload has finished only when the pending row switches to status 0.
        waitFor(() -> pendingStatus() == 0);
    }

    @Test
    public void loggedOutGiftTapOpensLogin() throws Exception {
        // Tapping a gift while logged out must lead to the login screen instead of the card.
        tapFirstGift(landing);
        assertTrue(screen() instanceof LoginFragment);
    }

    @Test
    public void receiverScreenListsOtherUsersAndOpensTheCard() throws Exception {
        login(landing, "alice@example.com", "alice123");
        openCard(landing, "50");
        assertTrue(screen() instanceof GiftDetailFragment);
        assertEquals("Bob Jones", text(R.id.receiverNameTv));
        assertEquals("US$ 50", text(R.id.priceTv));
        assertEquals("Courtesy of Alice Smith", text(R.id.senderNameTv));
        // The message field starts out with the default wish text from str_default_wish_bdy.
        assertEquals(landing.getString(R.string.str_default_wish_bdy), text(R.id.giftEt));
    }

    @Test
    public void receiverRulesAndManualReceiver() throws Exception {
        login(landing, "alice@example.com", "alice123");
        tapFirstGift(landing);
        waitFor(() -> landing.findViewById(R.id.userSpinner) != null
                && ((Spinner) landing.findViewById(R.id.userSpinner)).getCount() > 0);
        Spinner users = landing.findViewById(R.id.userSpinner);
        // The receiver spinner holds only Bob Jones; the logged-in sender is not offered.
        assertEquals(1, users.getCount());
        assertEquals("Bob Jones", users.getItemAtPosition(0));

        // An empty amount is rejected, and so is 20, which falls below the 50 minimum.
        tap(R.id.btnPersonalizeBtn);
        assertEquals("Please enter coupon amt.", alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        type(R.id.giftPriceEt, "20");
        tap(R.id.btnPersonalizeBtn);
        assertEquals("Coupon must be $50 and above.", alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);

        // Choosing a manual receiver swaps the two receiver layouts. 60 meets the minimum, so the
        // receiver checks are reached.
        tap(R.id.manualRb);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.manuallyAddReceiverLl).getVisibility());
        assertEquals(View.GONE, landing.findViewById(R.id.jagiftReceiverLl).getVisibility());
        type(R.id.giftPriceEt, "60");
        // Each row breaks one receiver rule, in checking order: name, email present, email valid,
        // phone present, phone length, then phone format.
        String[][] cases = {
                {"", "dan@example.com", "+13475550177", "Please enter your friend's name"},
                {"Dan", "", "+13475550177", "Please enter friend's Email address"},
                {"Dan", "dan@", "+13475550177", "Please enter Friend's Email Address"},
                {"Dan", "dan@example.com", "", "Please enter Friend's Telephone #"},
                {"Dan", "dan@example.com", "+1347", landing.getString(R.string.err_str_length_phone)},
                {"Dan", "dan@example.com", "+1347555abcd", "Please enter mobile number. eg +13475550123."},
        };
        for (String[] c : cases) {
            type(R.id.receiverNameEt, c[0]);
            type(R.id.receiverEmailEt, c[1]);
            type(R.id.receiverMobileEt, c[2]);
            tap(R.id.btnPersonalizeBtn);
            assertEquals(c[3], alertText());
            tapDialog(R.id.txt_CustomAlert_Yes);
        }
        type(R.id.receiverMobileEt, "+13475550177");
        ((Switch) landing.findViewById(R.id.smsSwitch)).setChecked(true);
        tap(R.id.btnPersonalizeBtn);
        waitFor(() -> screen() instanceof GiftDetailFragment);
        GiftDetailFragment card = (GiftDetailFragment) screen();
        assertEquals("Dan", card.receiverName);
        assertEquals("1", card.smsNotify);
        assertEquals("0", card.emailNotify);
    }

    @Test
    public void cardTotalUsesFeeAndRateAndWalletSwitchDropsTheFee() throws Exception {
        login(landing, "alice@example.com", "alice123");
        // The rate is set on the backend directly. Opening Gift Shop makes the app fetch it into
        // the conversion_rate preference.
        new java.net.URL(Urls.setConversionRateUrl + "?rate=2").openStream().close();
        chooseDrawerItem(landing, "Gift Shop");
        waitFor(() -> "2".equals(PrefUtils.getString(landing, "conversion_rate", "")));
        openCard(landing, "100");
        // At rate 2 the 100 card totals 53.3 with the fee. Turning the wallet on shows 50.0
        // without the fee and a balance of 100.0, and turning it off restores 53.3 and 200.0.
        assertEquals("Total Price : US$ 53.3", text(R.id.finalGiftPriceTv));
        Switch wallet = landing.findViewById(R.id.walletUseSwitch);
        assertEquals(View.VISIBLE, wallet.getVisibility());
        wallet.setChecked(true);
        assertEquals("Total Price : USD 50.0", text(R.id.finalGiftPriceTv));
        assertEquals("Your wallet balance is USD 100.0", text(R.id.walletBalanceTv));
        wallet.setChecked(false);
        assertEquals("Total Price : USD 53.3", text(R.id.finalGiftPriceTv));
        assertEquals("Your wallet balance is USD 200.0", text(R.id.walletBalanceTv));
    }

    @Test
    public void receiverScreenShownTwiceBeforeTheUsersArriveListsEachOnce() throws Exception {
        login(landing, "alice@example.com", "alice123");
        // the server answers only once the receiver screen has been shown twice
        synchronized (backend) {
            tapFirstGift(landing);
            type(R.id.giftPriceEt, "60");
            tap(R.id.manualRb);
            type(R.id.receiverNameEt, "Dan");
            type(R.id.receiverEmailEt, "dan@example.com");
            type(R.id.receiverMobileEt, "+13475550177");
            tap(R.id.btnPersonalizeBtn);
            waitFor(() -> screen() instanceof GiftDetailFragment);
            landing.onBackPressed();
            waitFor(() -> screen() instanceof ChooseReceiverFragment);
        }
        // Both replies arrive now. The list and the spinner must still hold one entry each, so the
        // later reply must not add to the earlier one.
        ChooseReceiverFragment receiver = (ChooseReceiverFragment) screen();
        runWhileTheServerAnswers();
        assertEquals(1, receiver.users.size());
        assertEquals(1, ((Spinner) landing.findViewById(R.id.userSpinner)).getCount());
    }

    @Test
    public void walletTooLowHidesSwitchAndOrdinaryUserCannotPay() throws Exception {
        login(landing, "bob@example.com", "bob12345");
        // This balance is too low for a 60 card, so the wallet switch is hidden, and confirming
        // starts no payment activity for an ordinary user.
        openCard(landing, "60");
        assertEquals(View.GONE, landing.findViewById(R.id.walletUseSwitch).getVisibility());
        tap(R.id.sendGiftBtn);
        tapDialog(R.id.txt_CustomAlert_Yes);
        assertEquals(null, shadowOf(landing).getNextStartedActivity());
    }

    @Test
    public void sentGiftShowsInSendersListWithDetailsAndDelete() throws Exception {
        aliceSendsBobAGift();

        openGiftList("Sent Gifts", 1);
        View row = list().getChildAt(0);
        // The label carries a trailing space ("To "), as does "From " in the receiver's list.
        assertEquals("To ", text(row, R.id.sendLableTv));
        assertEquals("Bob Jones", text(row, R.id.nameTv));
        assertEquals("Not Redeemed", text(row, R.id.statusTv));

        list().performItemClick(row, 0, 0);
        waitFor(() -> screen() instanceof SentGiftDetailsFragment);
        assertEquals("USD 50", text(R.id.amtTv));
        assertEquals("bob@example.com", text(R.id.receiverEmailTv));
        waitFor(() -> ((ImageView) landing.findViewById(R.id.imgV)).getDrawable() != null);
        tap(R.id.deleteBtn);
        assertEquals("Do you want delete?", alertText());
        tapDialog(R.id.txt_CustomAlert_Yes);
        waitFor(() -> "Gift deleted.".equals(ShadowToast.getTextOfLatestToast()) && screen() instanceof SendGiftsFragment
                && landing.findViewById(R.id.noResultTv).getVisibility() == View.VISIBLE);
        chooseDrawerItem(landing, "Gift Shop");
        // After deletion and a Gift Shop refresh, the stored balance is 150.0, which still
        // reflects the wallet payment.
        waitFor(() -> "150.0".equals(PrefUtils.getString(landing, "user_w_balance", "")));
    }

    @Test
    public void sentGiftShowsInReceiversListWithPasscodeAndDelete() throws Exception {
        aliceSendsBobAGift();
        logoutAndLogin(landing, "bob@example.com", "bob12345");
        openGiftList("Received Gifts", 1);
        View row = list().getChildAt(0);
        assertEquals("From ", text(row, R.id.sendLableTv));
        assertEquals("Alice Smith", text(row, R.id.nameTv));
        assertTrue(text(row, R.id.sendOnTv).startsWith("On "));

        list().performItemClick(row, 0, 0);
        waitFor(() -> screen() instanceof GiftReceiveDetailsFragment);
        assertEquals("alice@example.com", text(R.id.receiverEmailTv));
        // The passcode shown matches the one in the static received list and is 6 characters long.
        // The date matches getOrderOn.
        assertEquals(ReceivedGiftsFragment.receivedGifts.get(0).getPasscode(), text(R.id.receiverPasscodeTv));
        assertEquals(6, text(R.id.receiverPasscodeTv).length());
        assertEquals(ReceivedGiftsFragment.receivedGifts.get(0).getOrderOn(), text(R.id.dateTv));
        waitFor(() -> ((ImageView) landing.findViewById(R.id.imgV)).getDrawable() != null);
        tap(R.id.deleteBtn);
        tapDialog(R.id.txt_CustomAlert_Yes);
        waitFor(() -> "Gift deleted.".equals(ShadowToast.getTextOfLatestToast()) && screen() instanceof ReceivedGiftsFragment);
        assertEquals(0, ReceivedGiftsFragment.receivedGifts.size());
    }

    /** Opens a gift list from the drawer and waits for its rows, or for its no-result text. */
    private void openGiftList(String item, int rows) throws InterruptedException {
        chooseDrawerItem(landing, item);
        waitForRows(rows);
        // The adapter count is checked as well as the rows, so an expected 0 means the adapter is
        // truly empty.
        assertEquals(rows, ((ListView) landing.findViewById(R.id.giftLv)).getAdapter().getCount());
    }

    @Test
    public void recordsBeforeOneMissingAFieldAreListed() throws Exception {
        aliceSendsBobAGift();
        // a second order to Bob, whose record has no receiver mobile
        assertTrue(ask(Urls.uploadImageUrl, "img=&filename=card.jpg&order_id=Admin9&sender_id=2&sender_name=Alice+Smith"
                + "&sender_email=alice%40example.com&receiver_id=3&receiver_name=Bob+Jones&receiver_email=bob%40example.com"
                + "&passcode=ABC123&amount=50&originalAmt=50").getBoolean("result"));
        // Sent Gifts shows the parsing-error toast yet still lists the earlier gift. Received
        // Gifts and Issue Gift Card likewise list one row.
        openGiftList("Sent Gifts", 1);
        waitForToast(landing.getString(R.string.str_excp_parsing));
        logoutAndLogin(landing, "bob@example.com", "bob12345");
        openGiftList("Received Gifts", 1);
        logoutAndLogin(landing, "merchant@example.com", "merchant1");
        enterIssueGiftCard(landing);
        waitForRows(1);
    }

    @Test
    public void leavingAListBeforeItsReplyIsSafe() throws Exception {
        login(landing, "merchant@example.com", "merchant1");
        // Each list is opened and left at once while its reply is held back. All four static lists
        // must be null before the replies arrive, and the loop passes only if no late reply fails.
        for (String item : new String[] {"Sent Gifts", "Received Gifts", "Transaction History", "Issue Gift Card"}) {
            // the server answers only once the user has left the list
            synchronized (backend) {
                if (item.equals("Issue Gift Card")) {
                    enterIssueGiftCard(landing);
                } else {
                    chooseDrawerItem(landing, item);
                }
                landing.onBackPressed();
                waitFor(() -> SendGiftsFragment.sentGifts == null && ReceivedGiftsFragment.receivedGifts == null
                        && TransactionHistoryFragment.transactions == null && GiftFragment.gifts == null);
            }
            runWhileTheServerAnswers();
        }
    }

    @Test
    public void logoutLeavesNoListsForTheNextUser() throws Exception {
        aliceSendsBobAGift();
        openGiftList("Sent Gifts", 1);
        logoutAndLogin(landing, "bob@example.com", "bob12345");
        // After switching users, none of the previous user's gifts remain: the receiver sees no
        // sent gifts, only the one received.
        openGiftList("Sent Gifts", 0);
        openGiftList("Received Gifts", 1);
        assertEquals("Alice Smith", text(list().getChildAt(0), R.id.nameTv));
        logoutAndLogin(landing, "alice@example.com", "alice123");
        openGiftList("Received Gifts", 0);
    }

    @Test
    public void pictureFromGalleryAndCropShowsOnCardAndSendsWithoutAsking() throws Exception {
        login(landing, "merchant@example.com", "merchant1");
        openCard(landing, "50");
        // A merchant's card hides the wallet balance.
        assertEquals(View.GONE, landing.findViewById(R.id.walletBalanceLl).getVisibility());
        tap(R.id.picImgGalleryBtn);
        ShadowActivity.IntentForResult gallery = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery returns a content URI, and the app then asks for a crop of it.
        shadowOf(landing).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes images/7.png to the file the crop intent names as EXTRA_OUTPUT, then
        // returns RESULT_OK so the app loads that file.
        try (InputStream picture = Backend.class.getResourceAsStream("images/7.png");
             FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            out.write(picture.readAllBytes());
        }
        shadowOf(landing).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        GiftDetailFragment card = (GiftDetailFragment) screen();
        assertTrue(card.imageSelected);
        assertNotNull(((ImageView) landing.findViewById(R.id.giftImgV)).getDrawable());

        // The merchant's send skips the proceed dialog and goes straight to the payment result.
        // After the upload, the order id starts with "Admin" and the image file has been removed.
        tap(R.id.sendGiftBtn);
        runUpload(finishSending());
        waitFor(() -> pendingStatus() == 0);
        Cursor row = pendingRow();
        assertTrue(row.getString(row.getColumnIndex("order_id")).startsWith("Admin"));
        assertFalse(new File(row.getString(row.getColumnIndex("img_path"))).exists());
    }

    @Test
    public void failedUploadKeepsThePendingGiftAndTellsTheLanding() throws Exception {
        Intent service = aliceRecordsAGiftForBob();
        // With the backend stopped the upload fails. The landing shows an "upload failed" toast,
        // the row stays at status 1, and the image file is kept.
        backend.stop();
        runUpload(service);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("upload failed"));
        assertEquals(1, pendingStatus());
        Cursor row = pendingRow();
        assertTrue(new File(row.getString(row.getColumnIndex("img_path"))).exists());
    }

    @Test
    public void uploadAnswerLeavesTheNextGiftPending() throws Exception {
        // The first gift's card file is noted so the test can watch for the upload answer removing
        // it.
        Intent firstUpload = aliceRecordsAGiftForBob();
        Cursor first = pendingRow();
        File firstCard = new File(first.getString(first.getColumnIndex("img_path")));
        openCard(landing, "60");
        ((Switch) landing.findViewById(R.id.walletUseSwitch)).setChecked(true);
        // the server answers the first gift's upload only once the second gift is recorded
        synchronized (backend) {
            runUpload(firstUpload);
            tap(R.id.sendGiftBtn);
            tapDialog(R.id.txt_CustomAlert_Yes);
            finishSending();
        }
        // The first answer removes the first card file, yet the status read afterwards is still 1,
        // so the gift recorded meanwhile stays pending.
        waitFor(() -> !firstCard.exists());
        assertEquals(1, pendingStatus());
    }

    @Test
    public void shopDestroyedAsTaskRootSchedulesTheUpload() throws Exception {
        // Waits for the shop grid, then pauses, stops and destroys the landing as task root. This
        // must schedule a repeating alarm with a 2000000 ms interval whose saved intent targets
        // the upload service, and that intent must then run.
        waitFor(() -> landing.findViewById(R.id.giftGv) != null);
        landingController.pause().stop().destroy();
        AlarmManager alarms = (AlarmManager) landing.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(2000000L, alarm.getIntervalMs());
        Intent upload = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(UploadGiftImageOnServer.class.getName(), upload.getComponent().getClassName());
        runUpload(upload);
    }
}
