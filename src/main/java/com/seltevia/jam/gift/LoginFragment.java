package com.seltevia.jam.gift;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import com.blackfridayz.jam.R;

import com.seltevia.jam.BaseActivity;
import com.seltevia.jam.helper.AppUtils;
import com.seltevia.jam.helper.PrefUtils;
import com.seltevia.jam.helper.Urls;

public class LoginFragment extends android.support.v4.app.q {
    private Button loginButton;
    private TextView signUpView;
    private TextView forgotPasswordView;
    /**
     * Set during view creation. Listeners, dialogs and response handlers all read it, so none of
     * them may run before then.
     */
    BaseActivity activity;
    EditText emailEdit;
    EditText passwordEdit;
    /**
     * Holds the last trimmed email that login submitted. It is written just before the request is
     * posted.
     */
    String email;

    public LoginFragment() {
    }

    // Sends the password reset request for the given email
    static void sendPasswordReset(LoginFragment loginFragment, String email) {
        if (!BaseActivity.isNetworkAvailable(loginFragment.activity)) {
            AppUtils.showRetrySnackbar(loginFragment.activity, loginFragment.a(R.string.err_str_no_internet));
        } else {
            AppUtils.getJson(loginFragment.activity, Urls.forgetPassUrl + "?email=" + email, new ForgotPasswordResponseHandler(loginFragment));
        }
    }

    // Validates the login form and posts the credentials
    static void login(LoginFragment loginFragment) {
        // Checks run in order: network first, then all three field rules together. Credentials are
        // posted only when every rule passes.
        if (!BaseActivity.isNetworkAvailable(loginFragment.activity)) {
            AppUtils.showRetrySnackbar(loginFragment.activity, loginFragment.a(R.string.err_str_no_internet));
        } else if (!AppUtils.isEmpty(loginFragment.emailEdit) && !AppUtils.isEmpty(loginFragment.passwordEdit)
                && AppUtils.isValidEmail(loginFragment.emailEdit.getText().toString().trim())) {
            loginFragment.email = loginFragment.emailEdit.getText().toString().trim();
            String password = loginFragment.passwordEdit.getText().toString().trim();
            // Posted as form fields "email" and "pass". The password is trimmed as well, so
            // leading or trailing spaces never reach the server.
            HashMap<String, String> params = new HashMap<>();
            params.put("email", loginFragment.email);
            params.put("pass", password);
            AppUtils.asyncPost(loginFragment.activity, params, Urls.loginUrl, new LoginResponseHandler(loginFragment));
        } else {
            // Picks the first failing rule, in form order: empty email, then empty password, then
            // invalid email. For example, an email of "abc" with any password yields the
            // invalid-email alert.
            int messageId;
            if (AppUtils.isEmpty(loginFragment.emailEdit)) {
                messageId = R.string.err_str_emp_email;
            } else if (AppUtils.isEmpty(loginFragment.passwordEdit)) {
                messageId = R.string.err_str_emp_pass;
            } else {
                if (AppUtils.isValidEmail(loginFragment.emailEdit.getText().toString())) {
                    return;
                }
                messageId = R.string.err_str_invalid_email;
            }
            AppUtils.showSingleButtonAlert(loginFragment.activity, loginFragment.a(messageId));
        }
    }

    final void showForgotPasswordDialog() {
        // Builds a new dialog on each call. The cancel and submit listeners receive this instance,
        // so each one dismisses the right dialog.
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_forget_pass);
        // The yes button submits the typed email. The no button only closes the dialog.
        TextView view = dialog.findViewById(R.id.txt_CustomAlert_Yes);
        dialog.findViewById(R.id.txt_CustomAlert_No).setOnClickListener(new ForgotDialogCancelListener(this, dialog));
        view.setOnClickListener(new ForgotPasswordSubmitListener(this, dialog));
        dialog.show();
    }

    @Override
    public void A() {
        super.A();
        // Uses the email field's window token to hide the keyboard, so emailEdit must already be
        // set by view creation.
        AppUtils.hideKeyboard(this.activity, this.emailEdit.getWindowToken());
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (BaseActivity) this.d();
        this.activity.setToolbarTitle(this.a(R.string.str_login));
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        emailEdit = view.findViewById(R.id.enter_Email);
        passwordEdit = view.findViewById(R.id.enter_Password);
        loginButton = view.findViewById(R.id.log_In_button);
        signUpView = view.findViewById(R.id.sign_Up);
        forgotPasswordView = view.findViewById(R.id.passwordrecover);
        forgotPasswordView.setOnClickListener(new ForgotPasswordClickListener(this));
        signUpView.setOnClickListener(new SignupClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        passwordEdit.setOnEditorActionListener(new LoginActionListener(this));
        view.findViewById(R.id.showCopyright).setOnClickListener(new CopyrightClickListener(this));
        return view;
    }

    @Override
    public void z() {
        super.z();
        // A non-empty stored user id means an earlier login saved a profile, so the login form is
        // skipped.
        if (PrefUtils.getString(this.activity, "user_id", "").length() > 0) {
            System.out.print("\n LOGIN Page user already logged in so redirect to home page");
            AppUtils.replaceFragment(BaseActivity.fragmentManager, new WelcomeFragment());
        }

    }
}
