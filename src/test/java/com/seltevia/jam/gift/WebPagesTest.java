package com.seltevia.jam.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.ActivityLanding;
import com.seltevia.jam.AppTest;
import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppTest {

    /** Checks the page shown now: its url, the loading dialog while it loads, and its share link. */
    private static void assertPage(ActivityLanding landing, String title, String url, String shareText) {
        assertEquals(title, landing.titleView.getText().toString());
        WebView webView = landing.findViewById(R.id.aboutContactWv);
        // The shadow records the last URL passed to the WebView, so this checks what was asked for
        // without any network load.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // Robolectric does not run the page lifecycle, so the test calls the client's callbacks
        // itself. The dialog is fetched after onPageStarted so that getLatestDialog gives the one
        // this page showed, not one left over from an earlier page in the same test.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertFalse(loading.isShowing());

        landing.findViewById(R.id.textView4).performClick();
        // getNextStartedActivity takes the next recorded started intent. The share intent sits
        // inside the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shareText, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerWebPagesLoadWithLoadingDialogAndShare() throws Exception {
        ActivityLanding landing = openLanding();
        chooseDrawerItem(landing, "Welcome");
        // The expected share text is read from a fresh fragment's field, so the test follows that
        // field rather than a copy of the string. Contact Us keeps its text in shareMessage
        // instead of shareText.
        assertPage(landing, "Welcome", "https://store.example", new WelcomeFragment().shareText);
        chooseDrawerItem(landing, "About Us");
        assertPage(landing, "About Us", Urls.storeUrl, new AboutUsFragment().shareText);
        chooseDrawerItem(landing, "Contact Us");
        assertPage(landing, "Contact Us", Urls.amazonUrl, new ContactUsPageFragment().shareMessage);
        chooseDrawerItem(landing, "Participating Merchants");
        assertPage(landing, "Participating Merchants", Urls.goFundUrl, new ParticipatingMerchantsFragment().shareText);
    }

    @Test
    public void copyrightOpensFromLogin() throws Exception {
        ActivityLanding landing = openLanding();
        chooseDrawerItem(landing, "Login");
        landing.findViewById(R.id.showCopyright).performClick();
        // Runs what the click queued on the main looper before the fragment container and title
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseActivity.fragmentManager.a(R.id.fragment_container) instanceof WebFragment);
        assertEquals("Copyright", landing.titleView.getText().toString());
        assertEquals(Urls.facebookPostUrl, shadowOf((WebView) landing.findViewById(R.id.aboutContactWv)).getLastLoadedUrl());
    }

    @Test
    public void backWalksMerchantPageHistoryFirst() throws Exception {
        ActivityLanding landing = openLanding();
        chooseDrawerItem(landing, "Participating Merchants");
        WebView webView = landing.findViewById(R.id.aboutContactWv);
        // Two history entries let the WebView go back once, so the first back press should stay
        // inside the page.
        shadowOf(webView).pushEntryToHistory(Urls.goFundUrl);
        shadowOf(webView).pushEntryToHistory("https://donate.example/merchant");

        landing.onBackPressed();
        // One goBack, and the same fragment is still shown.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(BaseActivity.fragmentManager.a(R.id.fragment_container) instanceof ParticipatingMerchantsFragment);

        // After that goBack, the shadow's history has no earlier entry, so this press leaves the
        // merchant page; idling lets the queued change finish.
        landing.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseActivity.fragmentManager.a(R.id.fragment_container) instanceof HomeFragment);
        assertEquals("Gift Shop", landing.titleView.getText().toString());
    }
}
