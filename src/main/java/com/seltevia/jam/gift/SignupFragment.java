/*
 * Registration screen that collects name, email, phone, password and a retyped password. The
 * view-building method keeps the email and password fields as members and passes the name, phone
 * and retype fields straight to SignupClick. ShowLoginClick and ShowWebClick handle the other two
 * controls. register and login are static helpers: each checks the network first, and either shows
 * a no-internet alert or posts form parameters through AppUtils.asyncPost to a URL from Urls.
 * SignupCallback and LoginCallback receive the replies.
 */
package com.seltevia.jam.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blackfridayz.jam.R;
import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;

import java.util.HashMap;

/**
 * Registration screen. z() sends an already signed-in user on to WelcomeFragment.
 */
public class SignupFragment extends android.support.v4.app.q {

    /**
     * activity is set only when the view is built, and register, login and A() all use it, so they
     * must run after that.
     */
    BaseActivity activity;
    EditText emailEditText,passwordEditText;

    // Sends the registration request (account type 3) if the network is available
    static void register(SignupFragment fragment, String name, String email, String password, String mobile) {
        // Without a network nothing is sent; the user sees only the alert with
        // R.string.err_str_no_internet.
        if (!BaseActivity.isNetworkAvailable(fragment.activity)) {
            AppUtils.showSingleButtonAlert(fragment.activity, fragment.a(R.string.err_str_no_internet));
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "3");
            params.put("email", email);
            params.put("mobile", mobile);
            params.put("pass", password);
            params.put("name", name);
            // SignupCallback receives the email and password together with the fragment.
            AppUtils.asyncPost(fragment.activity, params, Urls.registerUrl, new SignupCallback(fragment, email, password));
        }
    }

    // Sends the login request if the network is available
    static void login(SignupFragment fragment, String email, String password) {
        if (!BaseActivity.isNetworkAvailable(fragment.activity)) {
            AppUtils.showSingleButtonAlert(fragment.activity, fragment.a(R.string.err_str_no_internet));
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("email", email);
            params.put("pass", password);
            // Login sends only the email and the pass keys, with no type.
            AppUtils.asyncPost(fragment.activity, params, Urls.loginUrl, new LoginCallback(fragment));
        }
    }

    @Override
    public void A() {
        super.A();
        // The window token comes from emailEditText, so this needs the view to have been built
        // first.
        AppUtils.hideKeyboard(activity, emailEditText.getWindowToken());
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (BaseActivity) d();
        activity.setToolbarTitle(a(R.string.str_signup));
        // The layout takes its parameters from container but is not attached to it; the returned
        // view is attached by the caller.
        View rootView = inflater.inflate(R.layout.fragment_signup, container, false);
        EditText nameEditText= rootView.findViewById(R.id.enter_Name);
        emailEditText= rootView.findViewById(R.id.regisenterEmail);
        EditText phoneEditText= rootView.findViewById(R.id.regisenterPhone);
        passwordEditText= rootView.findViewById(R.id.regisenter_Password);
        EditText retypePasswordEditText= rootView.findViewById(R.id.retypePassword);
        TextView loginTextView= rootView.findViewById(R.id.log_In);
        TextView showCopyrightTextView= rootView.findViewById(R.id.showCopyright);

        Button regisSignUpButton= rootView.findViewById(R.id.regis_sign_up);
        loginTextView.setOnClickListener(new ShowLoginClick(this));
        regisSignUpButton.setOnClickListener(new SignupClick(this, nameEditText, phoneEditText, retypePasswordEditText));
        showCopyrightTextView.setOnClickListener(new ShowWebClick(this));
        return rootView;
    }

    @Override
    public void z() {
        super.z();
        // Any non-empty stored user id counts as logged in. The empty default means none is
        // stored.
        String userId = PrefUtils.getString(activity, "user_id", "");
        // For example, a stored id "42" has length 2, so the user is sent on.
        if(userId.length() > 0) {
            System.out.print("\n SIGNUP Page, user already logged in so redirect to home page");
            AppUtils.replaceFragment(BaseActivity.fragmentManager, new WelcomeFragment());
        }
    }

}
