/*
 * Receiver step of sending a gift. The user either picks a registered user from a spinner or types
 * a name, email and mobile, then sets the amount and the notification switches. The result travels
 * as a Bundle to a new GiftDetailFragment. The user list is fetched from Urls.getAllUsersUrl
 * through UsersCallback. The spinner shows userNames, but its selected position indexes users, so
 * both lists must be filled in the same order.
 */
package com.seltevia.jam.gift;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.q;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.callback.BooleanCallback;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.Urls;
import com.seltevia.jam.model.SessionInfo;

import java.util.ArrayList;

public class ChooseReceiverFragment extends q {

    /**
     * Taken from the host context when attached and called in A() and z(), so it is null before
     * attachment.
     */
    private BooleanCallback listener;
    Spinner userSpinner;
    Switch emailSwitch;
    Switch smsSwitch;
    String giftId;
    String giftTitle;
    String giftImageUrl;
    String categoryId;
    RadioGroup receiverRadioGroup;
    /**
     * Created only when null and kept across view rebuilds, so the users fetch runs only while
     * this list is empty.
     */
    ArrayList<SessionInfo> users;
    ArrayList userNames;
    ArrayAdapter userAdapter;
    BaseActivity hostActivity;
    LinearLayout jagiftReceiverLayout;
    LinearLayout manualReceiverLayout;
    EditText receiverEmailEt;
    EditText receiverNameEt;
    EditText receiverMobileEt;
    EditText priceEt;
    private ProgressBar progressBar;
    private ImageView giftImage;

    // shows the manual receiver form or the registered-user picker
    static void updateReceiverLayout(ChooseReceiverFragment fragment, int checkedId) {
        if (checkedId == com.blackfridayz.jam.R.id.manualRb) {
            fragment.manualReceiverLayout.setVisibility(View.VISIBLE);
            fragment.jagiftReceiverLayout.setVisibility(View.GONE);
        } else {
            fragment.manualReceiverLayout.setVisibility(View.GONE);
            fragment.jagiftReceiverLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the spinner's selected user. With no users loaded, it only shows an alert and does not
     * navigate. The amount is passed through unchanged.
     */
    static void sendGiftToSelectedUser(ChooseReceiverFragment fragment, String amt) {
        if (fragment.users.size() <= 0) {
            AppUtils.showSingleButtonAlert(fragment.hostActivity, "No user found on server");
        } else {
            int position = fragment.userSpinner.getSelectedItemPosition();
            // Concatenating with an empty string turns the id into a string for the bundle.
            String receiverId = "" + fragment.users.get(position).getId();
            String receiverName = fragment.users.get(position).getFullName();
            String receiverEmail = fragment.users.get(position).getEmail();
            String receiverMobile = fragment.users.get(position).getPhone();
            Bundle bundle = new Bundle();
            bundle.putString("id", fragment.giftId);
            bundle.putString("title", fragment.giftTitle);
            bundle.putString("img", fragment.giftImageUrl);
            bundle.putString("cat_id", fragment.categoryId);
            bundle.putString("amt", amt);
            bundle.putString("receiver_id", receiverId);
            bundle.putString("receiver_name", receiverName);
            bundle.putString("receiver_email", receiverEmail);
            bundle.putString("receiver_mobile", receiverMobile);
            // Each switch is stored as "1" when on and "0" when off.
            if (fragment.emailSwitch.isChecked()) {
                bundle.putString("email_notify", "1");
            } else {
                bundle.putString("email_notify", "0");
            }
            if (fragment.smsSwitch.isChecked()) {
                bundle.putString("sms_notify", "1");
            } else {
                bundle.putString("sms_notify", "0");
            }
            // The bundle keys are the same as in sendGift, so the next fragment gets the same
            // fields whichever receiver path ran.
            q giftDetailFragment = new GiftDetailFragment();
            giftDetailFragment.d(bundle);
            AppUtils.replaceFragment(BaseActivity.fragmentManager, giftDetailFragment);
        }
    }

    /**
     * Builds the view: it first starts the users fetch when needed, then wires the gift image,
     * receiver form, spinner, switches and button.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The cast throws ClassCastException if the host is not a BaseActivity.
        hostActivity = (BaseActivity) d();

        if (users == null) {
            users = new ArrayList<>();
            userNames = new ArrayList();
        }
        // Without arguments, the gift fields keep whatever they held before.
        Bundle arguments = g();
        if (arguments != null) {
            giftId = arguments.getString("id");
            giftTitle = arguments.getString("title");
            giftImageUrl = arguments.getString("img");
            categoryId = arguments.getString("cat_id");
        }
        // With no network, a retry snackbar shows and the list stays empty until the view is built
        // again.
        if (users.size() <= 0) {
            if (!BaseActivity.isNetworkAvailable(hostActivity)) {
                AppUtils.showRetrySnackbar(hostActivity, a(com.blackfridayz.jam.R.string.err_str_no_internet));
            } else {
                // The reply arrives later, after the view below has been built.
                AppUtils.getJson(hostActivity, Urls.getAllUsersUrl, new UsersCallback(this));
            }
        }
        View inflate = inflater.inflate(com.blackfridayz.jam.R.layout.fragment_show_sel_gift, null);
        giftImage = inflate.findViewById(com.blackfridayz.jam.R.id.selImgV);
        progressBar = inflate.findViewById(com.blackfridayz.jam.R.id.progressBar);
        b.b.a_2 imageLoader = new b.b.a_2(hostActivity);
        imageLoader.a(giftImage);
        imageLoader.a((Object) progressBar);
        imageLoader.a(giftImageUrl, true, true);
        priceEt = inflate.findViewById(com.blackfridayz.jam.R.id.giftPriceEt);
        receiverRadioGroup = inflate.findViewById(com.blackfridayz.jam.R.id.receiverRadioGroup);
        receiverRadioGroup.setOnCheckedChangeListener(new ReceiverCheckedChangeListener(this));
        manualReceiverLayout = inflate.findViewById(com.blackfridayz.jam.R.id.manuallyAddReceiverLl);
        receiverNameEt = inflate.findViewById(com.blackfridayz.jam.R.id.receiverNameEt);
        receiverEmailEt = inflate.findViewById(com.blackfridayz.jam.R.id.receiverEmailEt);
        receiverMobileEt = inflate.findViewById(com.blackfridayz.jam.R.id.receiverMobileEt);
        jagiftReceiverLayout = inflate.findViewById(com.blackfridayz.jam.R.id.jagiftReceiverLl);
        userSpinner = inflate.findViewById(com.blackfridayz.jam.R.id.userSpinner);
        // The adapter is backed by the userNames list itself, so names added to it later appear
        // once the adapter is notified.
        userAdapter = new ArrayAdapter(hostActivity, android.R.layout.simple_spinner_item, userNames);
        userAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        userSpinner.setAdapter(userAdapter);
        emailSwitch = inflate.findViewById(com.blackfridayz.jam.R.id.emailSwitch);
        smsSwitch = inflate.findViewById(com.blackfridayz.jam.R.id.smsSwitch);
        inflate.findViewById(com.blackfridayz.jam.R.id.btnPersonalizeBtn).setOnClickListener(new PersonalizeClick(this));
        return inflate;
    }

    /**
     * Manual receiver path: receiver_id is empty and the typed name, email and mobile are used.
     * The spinner position is only printed.
     */
    final void sendGift(String amount, String receiverName, String receiverEmail, String receiverMobile) {
        System.out.println("spinner selected id " + userSpinner.getSelectedItemPosition());
        Bundle bundle = new Bundle();
        bundle.putString("id", giftId);
        bundle.putString("title", giftTitle);
        bundle.putString("img", giftImageUrl);
        bundle.putString("cat_id", categoryId);
        bundle.putString("amt", amount);
        bundle.putString("receiver_id", "");
        bundle.putString("receiver_name", receiverName);
        bundle.putString("receiver_email", receiverEmail);
        bundle.putString("receiver_mobile", receiverMobile);
        if (emailSwitch.isChecked()) {
            bundle.putString("email_notify", "1");
        } else {
            bundle.putString("email_notify", "0");
        }
        if (smsSwitch.isChecked()) {
            bundle.putString("sms_notify", "1");
        } else {
            bundle.putString("sms_notify", "0");
        }
        q giftDetailFragment = new GiftDetailFragment();
        giftDetailFragment.d(bundle);
        AppUtils.replaceFragment(BaseActivity.fragmentManager, giftDetailFragment);
    }

    /**
     * Hides the keyboard using priceEt's window token and reports true. It needs the view built
     * and the listener set.
     */
    @Override
    public void A() {
        super.A();
        AppUtils.hideKeyboard(hostActivity, priceEt.getWindowToken());
        listener.onComplete(true);
    }

    /**
     * Fails fast when the host does not implement BooleanCallback, rethrowing with the context's
     * description in the message.
     */
    @Override
    public void a(Context context) {
        super.a(context);
        try {
            listener = (BooleanCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Reports false together with the str_sel_gift_detail text.
     */
    @Override
    public void z() {
        super.z();
        listener.onCompleteWithMessage(false, a(com.blackfridayz.jam.R.string.str_sel_gift_detail));
    }
}
