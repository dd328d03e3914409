/*
 * Collects an email and password for a Reverso account login. It validates the form, hashes the
 * trimmed password and posts the pair as a LoginWithReversoEvent. The other options (Facebook,
 * Google, forgot password, register) only post their own events on the default EventBus. Views are
 * bound in onCreateView, and the Unbinder kept there is released in onDestroyView.
 */
package com.midalio.reverso.synonyms.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.events.ForgotPasswordEvent;
import com.midalio.reverso.synonyms.events.LoginWithFacebookEvent;
import com.midalio.reverso.synonyms.events.LoginWithGoogleEvent;
import com.midalio.reverso.synonyms.events.LoginWithReversoEvent;
import com.midalio.reverso.synonyms.events.SignUpEvent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;

public class LoginReversoFragment extends Fragment {

    public static final String TAG = "LoginReversoFragment";

    @BindView(R.id.emailAddressET)
    EditText etEmail;

    @BindView(R.id.passwordET)
    EditText etPassword;
    /**
     * Set in onCreateView and used once in onDestroyView. It is null before the first view is
     * created.
     */
    public Unbinder unbinder;


    /**
     * Any exception is printed and swallowed, including the NullPointerException raised when ctx
     * is null, such as getActivity() on a detached fragment.
     */
    public static void hideKeyboard(Activity ctx) {
        try {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Find the currently focused view, so we can grab the correct window token from it.
            View view = ctx.getCurrentFocus();
            // Nothing to hide when no view has focus
            if (view == null) {
                return;
            }
            // The token must come from a view in the focused window; HIDE_NOT_ALWAYS leaves the
            // keyboard up if the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean isFormValid() {
        return !etEmail.getText().toString().trim().isEmpty() &&
                !etPassword.getText().toString().trim().isEmpty() &&
                isEmailValid(etEmail.getText().toString().trim());
    }

    /**
     * Builds dash-separated, uppercase hex byte pairs. OR-ing with 0x100 forces three hex digits,
     * and substring(1, 3) keeps the last two. Byte 5 gives "105" and then "05"; byte -1 gives 0xFF
     * | 0x100 = "1ff" and then "ff". Sixteen digest bytes give 16 pairs with 15 dashes, 47
     * characters in total.
     */
    public String MD5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII passwords hash according
            // to that encoding.
            byte[] array = md.digest(md5.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                if (i == array.length - 1) {
                    sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
                } else {
                    sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3)).append("-");
                }
            }
            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only if MD5 is unavailable, in which case the caller receives null.
        return null;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login_email, container, false);
        // Binds through LoginReversoFragment_ViewBinding; the returned Unbinder lets onDestroyView
        // release the views.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    public boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against onDestroyView running without a prior onCreateView bind. unbind itself
        // throws if it is called twice on the same Unbinder.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.loginFacebookIV)
    public void onFacebookLoginClicked() {
        EventBus.getDefault().post(new LoginWithFacebookEvent());

    }

    @OnClick(R.id.forgotPasswordTV)
    public void onForgotPasswordClicked() {
        EventBus.getDefault().post(new ForgotPasswordEvent());
    }

    @OnClick(R.id.loginGmailIV)
    public void onGmailLoginClicked() {
        EventBus.getDefault().post(new LoginWithGoogleEvent());
    }

    @OnClick(R.id.loginTV)
    public void onLoginClicked() {
        if (isFormValid()) {
            // The password is trimmed before hashing, the same way isFormValid checked it. The
            // plain text is not passed on.
            String password = MD5(etPassword.getText().toString().trim());
            // Hides the keyboard before the event is posted, so it is already hidden when anything
            // reacts to the login.
            hideKeyboard(getActivity());
            EventBus.getDefault().post(new LoginWithReversoEvent(etEmail.getText().toString().trim(), password));
        } else {
            // Shown for any failure: an empty email, an empty password or a malformed email all
            // produce the same message.
            Toast.makeText(getActivity(), getString(R.string.KFieldValidationLogin), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.goRegisterTv)
    public void onRegisterClicked() {
        EventBus.getDefault().post(new SignUpEvent());
    }
}
