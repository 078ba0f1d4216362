/*
 * Main screen with a navigation drawer and a fragment container. Drawer selections arrive in
 * a(MenuItem), which does one of three things: swaps in a fragment (sending signed-out users to
 * LoginFragment for account sections), opens a dialog whose button listeners receive this
 * activity, or starts the dialer. onResume reloads the signed-in user from PrefUtils into userId,
 * which gates those sections and logout; logout clears the same keys. onBackPressed works through
 * the drawer, the back stack and a WebView, then syncs the checked item and toolbar title to the
 * fragment left on top. onCreate starts the upload service and passes uploadFailedReceiver to
 * a.b.f.a.f; onDestroy passes it back.
 */
package com.seltevia.jam;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.na;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blackfridayz.jam.R;
import com.seltevia.jam.callback.BooleanCallback;
import com.seltevia.jam.gift.AboutUsFragment;
import com.seltevia.jam.gift.ContactUsPageFragment;
import com.seltevia.jam.gift.FeedbackFragment;
import com.seltevia.jam.gift.GiftFragment;
import com.seltevia.jam.gift.HomeFragment;
import com.seltevia.jam.gift.LoginFragment;
import com.seltevia.jam.gift.MerchantPagerFragment;
import com.seltevia.jam.gift.ParticipatingMerchantsFragment;
import com.seltevia.jam.gift.ReceivedGiftsFragment;
import com.seltevia.jam.gift.SendGiftsFragment;
import com.seltevia.jam.gift.SignupFragment;
import com.seltevia.jam.gift.TransactionHistoryFragment;
import com.seltevia.jam.gift.WelcomeFragment;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;
import com.seltevia.jam.services.UploadGiftImageOnServer;

import java.net.URLEncoder;

public class ActivityLanding extends BaseActivity implements na, BooleanCallback {

    private DrawerLayout drawerLayout;
    private android.support.v7.app.i drawerToggle;
    /**
     * Time of the previous back press at the root screen. A second press within 2000 ms exits.
     */
    private long lastBackPressTime = 0;
    /**
     * Holds whichever dialog a(MenuItem) opened last, so its listeners and onStop can reach it.
     * Each new dialog replaces the reference.
     */
    Dialog dialog;
    TextView headerUserName,headerUserEmail;
    /**
     * An empty userId means no one is signed in. onResume refreshes it and logout clears it.
     */
    String userId = "",userFullName="",userEmail="";

    /**
     * Sends the feedback message for the given e-mail address to the server.
     */
    void sendFeedback(String email, String message) {
        // With no network nothing is sent, and a retry snackbar is shown instead.
        if(!isNetworkAvailable(activity)){
            AppUtils.showRetrySnackbar(activity,getString(R.string.err_str_no_internet));
        } else {
            try {
                // Encoding keeps characters such as "&", "=" or spaces from breaking the query
                // string: "a&b" becomes "a%26b". If encoding throws, the raw value is used.
                email = URLEncoder.encode(email, "UTF-8");
                message = URLEncoder.encode(message, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = Urls.feedbackUrl + "?email=" + email + "&feedbackMsg=" + message;
            // The server response is handled by FeedbackResponseCallback, which is given this
            // activity.
            AppUtils.getJson(activity, url, new FeedbackResponseCallback(this));
        }
    }

    /**
     * Clears the stored user data and returns to the welcome screen.
     */
    void logout() {
        // Each key is overwritten with "" rather than removed. onResume and the feedback dialog
        // treat an empty user_id as signed out.
        PrefUtils.putString(activity,"user_id","");
        PrefUtils.putString(activity,"user_full_name","");
        PrefUtils.putString(activity,"user_email","");
        PrefUtils.putString(activity,"user_pass","");
        PrefUtils.putString(activity,"user_phone","");
        PrefUtils.putString(activity,"user_type","");
        userId = "";
        // These static fields outlive this activity instance, so they are nulled to drop the
        // previous account's lists.
        SendGiftsFragment.sentGifts = null;
        ReceivedGiftsFragment.receivedGifts = null;
        TransactionHistoryFragment.transactions = null;
        navigationView.a().findItem(R.id.nav_home).setChecked(true);
        setToolbarTitle(getString(R.string.str_gift_shop));
        AppUtils.replaceFragment(fragmentManager, new WelcomeFragment());
        AppUtils.showSuccessSnackbar(activity, getString(R.string.str_logout_success));
    }

    /**
     * Handle navigation view item clicks here.
     */
    @Override
    public boolean a(MenuItem item) {
        // When offline, every item is stopped here, including ones that need no network such as
        // the dialer. drawerLayout.a is still called, and true is returned.
        if(!isNetworkAvailable(activity)){
            AppUtils.showRetrySnackbar(activity,getString(R.string.err_str_no_internet));
            drawerLayout.a(GravityCompat.START);
            return true;
        }
        // fragment stays null in branches that only show a dialog or start an activity. Only a
        // non-null fragment leads to the title change and replacement at the end.
        android.support.v4.app.q fragment = null;
        int id = item.getItemId();
        // The title defaults to the item's own text. Branches override it, for example with the
        // login title when redirecting.
        CharSequence title = item.getTitle();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        else if (id == R.id.nav_home) {
            title = getString(R.string.str_gift_shop);
            fragment = new HomeFragment();
        }else if (id == R.id.nav_welcome) {
            fragment = new WelcomeFragment();
        }else if (id == R.id.nav_giftsend) {
            // A non-empty userId opens the section; otherwise LoginFragment is shown under the
            // login title.
            if(userId.length()>0)
                fragment = new SendGiftsFragment();
            else{
                title = getString(R.string.str_login);
                fragment = new LoginFragment();
            }
        }else if (id == R.id.nav_giftreceive) {
            if(userId.length()>0)
                fragment = new ReceivedGiftsFragment();
            else{
                title = getString(R.string.str_login);
                fragment = new LoginFragment();
            }
        }
        else if (id == R.id.nav_merchants_transaction) {
            fragment = new MerchantPagerFragment();
        }else if (id == R.id.nav_feedback_received) {
            fragment = new FeedbackFragment();
        }
        else if (id == R.id.nav_set_merchants_pass) {
            // The dialog is pre-filled with the stored merchant_pass, with the cursor at the end.
            // The submit listener gets the field and the old value. Because touching outside does
            // not cancel, only the buttons close it.
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_set_merchant_pass);
            TextView yesBT = dialog.findViewById(R.id.txt_CustomAlert_Yes);
            TextView noBT = dialog.findViewById(R.id.txt_CustomAlert_No);
            EditText emailEt= dialog.findViewById(R.id.emailEt);
            String merchantPassCode = PrefUtils.getString(activity,"merchant_pass","");
            emailEt.setText(merchantPassCode);
            emailEt.setSelection(merchantPassCode.length());


            noBT.setOnClickListener(new ClosePopupListener(this));
            yesBT.setOnClickListener(new MerchantPassSubmitListener(this,emailEt, merchantPassCode));

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }else if (id == R.id.nav_set_conv_rate) {
            // Same pattern as the merchant pass dialog, but for the stored conversion_rate.
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_set_conversion_rate);
            TextView yesBT = dialog.findViewById(R.id.txt_CustomAlert_Yes);
            TextView noBT = dialog.findViewById(R.id.txt_CustomAlert_No);
            EditText emailEt= dialog.findViewById(R.id.emailEt);
            String rate = PrefUtils.getString(activity,"conversion_rate","");
            emailEt.setText(rate);
            emailEt.setSelection(rate.length());


            noBT.setOnClickListener(new HideDialogListener(this));
            yesBT.setOnClickListener(new ConversionRateSubmitListener(this,emailEt, rate));

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }else if (id == R.id.nav_callsupport) {
            String number =getResources().getString(R.string.str_contact_no);
            // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
            // call permission is needed.
            android.content.Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",number, null));
            startActivity(callIntent);
        }else if (id == R.id.nav_issue_giftcard) {
            // A signed-in user gets a confirmation dialog, and ContinueClickListener receives the
            // item title. A signed-out user is sent to login.
            if(userId.length()>0){
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_merchant_pass);
                TextView yesBT = dialog.findViewById(R.id.txt_CustomAlert_Yes);
                TextView noBT = dialog.findViewById(R.id.txt_CustomAlert_No);


                noBT.setOnClickListener(new ExitDialogListener(this));
                yesBT.setOnClickListener(new ContinueClickListener(this,title));

                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            else{
                title = getString(R.string.str_login);
                fragment = new LoginFragment();
            }



        }  else if (id == R.id.nav_transaction_history) {
            if(userId.length()>0)
                fragment = new TransactionHistoryFragment();
            else{
                title = getString(R.string.str_login);
                fragment = new LoginFragment();
            }
        }else if (id == R.id.nav_aboutus) {
            fragment = new AboutUsFragment();
        }else if (id == R.id.nav_contactus) {
            fragment = new ContactUsPageFragment();
        }else if (id == R.id.nav_participatiing_merchants) {
            fragment = new ParticipatingMerchantsFragment();
        } else if (id == R.id.nav_feedback) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_feedback);
            EditText emailET = dialog.findViewById(R.id.emailEt);
            // This reads user_id from preferences rather than the userId field. When signed in,
            // the email field is filled with the stored address and hidden, so
            // FeedbackClickListener still finds a value in it.
            if(PrefUtils.getString(activity,"user_id","").length() > 0){
                emailET.setText(PrefUtils.getString(activity,"user_email",""));
                emailET.setVisibility(View.GONE);
            }
            TextView yesBT = dialog.findViewById(R.id.txt_CustomAlert_Yes);
            TextView noBT = dialog.findViewById(R.id.txt_CustomAlert_No);


            noBT.setOnClickListener(new CancelDialogListener(this));
            yesBT.setOnClickListener(new FeedbackClickListener(this,emailET));

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        else if (id == R.id.nav_loging) {
            if(userId.length()>0 ) {
                // showDoubleButtonAlert can return null, in which case no listeners are attached.
                dialog = AppUtils.showDoubleButtonAlert(activity, getString(R.string.str_logout_alert));
                if (dialog != null) {
                    TextView yesBT = dialog.findViewById(R.id.txt_CustomAlert_Yes);
                    TextView noBT = dialog.findViewById(R.id.txt_CustomAlert_No);


                    noBT.setOnClickListener(new CloseDialogListener(this));
                    yesBT.setOnClickListener(new LogoutClickListener(this));
                }
            }
            else{
                fragment = new LoginFragment();
            }

        }

        // Runs for every handled item, including dialog and dialer branches, before any fragment
        // swap.
        drawerLayout.a(GravityCompat.START);
        if (fragment != null) {
            setToolbarTitle(title);
            AppUtils.replaceFragment(fragmentManager, fragment);
        }

        return true;
    }

    @Override
    public void onComplete(boolean enable) {
        // enable true unlocks the drawer. false locks it closed, so gestures cannot open it.
        drawerToggle.a(enable);
        drawerLayout.i(enable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onCompleteWithMessage(boolean enable, String title) {
        onComplete(enable);
        setToolbarTitle(title);

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_landing;
    }

    @Override
    public void onBackPressed() {
        // The order matters: open drawer first, then the root-screen exit check, then WebView
        // history, then a normal pop.
        if (drawerLayout.f(GravityCompat.START))
            drawerLayout.a(GravityCompat.START);
        else if (fragmentManager.b() == 1) {
            // Example: presses at t=0 and t=1500 finish, because 0+2000 > 1500. Presses at t=0 and
            // t=2500 only show the toast again. The timestamp is updated either way.
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                finish();
            } else
                Toast.makeText(activity, getResources().getString(R.string.str_txt_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            android.support.v4.app.q currentFragment = fragmentManager.a(R.id.fragment_container);

            if (currentFragment instanceof ParticipatingMerchantsFragment) {
                // WebView history is used up before the fragment itself is popped.
                WebView webView = ((ParticipatingMerchantsFragment) currentFragment).webView;
                if (webView.canGoBack())
                    webView.goBack();
                else {
                    super.onBackPressed();
                    navigationView.a().findItem(R.id.nav_home).setChecked(true);
                    setToolbarTitle(getString(R.string.str_gift_shop));
                }
            } else {
                super.onBackPressed();
                // After the pop, the new top fragment picks the checked item and title.
                // SignupFragment has no drawer item, so only its title is set. An unlisted
                // fragment type returns without changing the title.
                currentFragment = fragmentManager.a(R.id.fragment_container);
                int title;
                if (currentFragment instanceof HomeFragment) {
                    navigationView.a().findItem(R.id.nav_home).setChecked(true);
                    title = R.string.str_gift_shop;
                }
                else if (currentFragment instanceof AboutUsFragment) {
                    navigationView.a().findItem(R.id.nav_aboutus).setChecked(true);
                    title = R.string.str_aboutus;
                } else if (currentFragment instanceof ContactUsPageFragment) {
                    navigationView.a().findItem(R.id.nav_contactus).setChecked(true);
                    title = R.string.str_contactus;
                } else if (currentFragment instanceof LoginFragment) {
                    navigationView.a().findItem(R.id.nav_loging).setChecked(true);
                    title = R.string.str_login;
                } else if (currentFragment instanceof SignupFragment) {
                    title = R.string.str_signup;
                } else if (currentFragment instanceof SendGiftsFragment) {
                    navigationView.a().findItem(R.id.nav_giftsend).setChecked(true);
                    title = R.string.str_giftsend;
                } else if (currentFragment instanceof ReceivedGiftsFragment) {
                    navigationView.a().findItem(R.id.nav_giftreceive).setChecked(true);
                    title = R.string.str_giftreceive;
                }
                else if (currentFragment instanceof MerchantPagerFragment) {
                    navigationView.a().findItem(R.id.nav_merchants_transaction).setChecked(true);
                    title = R.string.str_merchant_transaction;
                }
                else if (currentFragment instanceof FeedbackFragment) {
                    navigationView.a().findItem(R.id.nav_feedback_received).setChecked(true);
                    title = R.string.str_feedback_received;
                } else if (currentFragment instanceof GiftFragment) {
                    navigationView.a().findItem(R.id.nav_issue_giftcard).setChecked(true);
                    title = R.string.str_issue_gift;
                } else if (currentFragment instanceof TransactionHistoryFragment) {
                    navigationView.a().findItem(R.id.nav_transaction_history).setChecked(true);
                    title = R.string.str_trn_history;
                }
                else if (currentFragment instanceof ParticipatingMerchantsFragment) {
                    navigationView.a().findItem(R.id.nav_participatiing_merchants).setChecked(true);
                    title = R.string.str_participating_merchants;
                }
                else if (currentFragment instanceof WelcomeFragment) {
                    navigationView.a().findItem(R.id.nav_welcome).setChecked(true);
                    title = R.string.str_welcome;
                }
                else return;

                setToolbarTitle(getString(title));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerLayout = findViewById(R.id.drawer_layout);

        // The toggle receives this activity, the activity field, the drawer, the toolbar and the
        // open/close strings.
        drawerToggle = new NavigationDrawerToggle(this, activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerToggle.a(new BackClickListener(this));
        drawerLayout.c(drawerToggle);
        drawerToggle.a();

        navigationView = findViewById(R.id.nav_view);
        navigationView.a(this);
        View navHeader = navigationView.a(R.layout.nav_header_activity_landing);
        ImageView userProfileIv = navHeader.findViewById(R.id.headerUserIV);
        headerUserName = navHeader.findViewById(R.id.headerUserNameTv);
        headerUserEmail = navHeader.findViewById(R.id.headerUserEmailTv);
        // The first menu item is checked and HomeFragment is loaded on every create.
        navigationView.a().getItem(0).setChecked(true);
        AppUtils.replaceFragment(fragmentManager, new HomeFragment());

        // The UploadGiftImageOnServer service is started each time the activity is created.
        startService(new Intent(this, UploadGiftImageOnServer.class));

        // The receiver is paired with an IntentFilter for "upload_failed_eve". onDestroy passes
        // the same instance to a.b.f.a.f.a(this).a.
        a.b.f.a.f.a(this).a(uploadFailedReceiver,
                new IntentFilter("upload_failed_eve"));

    }

    /**
     * Field initializers run during construction, before onCreate, so the receiver already exists
     * when onCreate uses it.
     */
    private BroadcastReceiver uploadFailedReceiver = new UploadFailedReceiver(this);

    @Override
    protected void onDestroy() {
        if (uploadFailedReceiver != null) {
            a.b.f.a.f.a(this).a(uploadFailedReceiver);
        }
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up sign-ins and sign-outs made while the activity was
        // paused.
        userId = PrefUtils.getString(activity,"user_id","");
        userFullName = PrefUtils.getString(activity,"user_full_name","");
        userEmail = PrefUtils.getString(activity,"user_email","");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dialog still showing at stop is dismissed; reopening it needs a new drawer selection.
        if(dialog!=null && dialog.isShowing())
            dialog.dismiss();
    }
}
