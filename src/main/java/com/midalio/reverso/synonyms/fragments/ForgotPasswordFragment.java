/*
 * Lets a user ask for a password reset by email, and offers other ways to sign in. ButterKnife
 * binds the email field and four click handlers when the view is created and releases them in
 * onDestroy. On a reset tap the code checks connectivity, then trims and validates the address. It
 * then shows a non-cancelable progress dialog and calls SynManager.resetPassword with the address,
 * the Android release string and the stored application id. Both callback paths dismiss that
 * dialog first, then show the server's message or a generic error, and they skip the UI once the
 * fragment has no context.
 */
package com.midalio.reverso.synonyms.fragments;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.adapters.conjugator.CustomProgressDialog;
import com.midalio.reverso.synonyms.events.LoginWithFacebookEvent;
import com.midalio.reverso.synonyms.events.LoginWithGoogleEvent;
import com.midalio.reverso.synonyms.events.SignUpEvent;
import com.midalio.reverso.synonyms.models.BSTMessage;
import com.midalio.reverso.synonyms.pref.PreferencesManager;
import com.midalio.reverso.synonyms.utils.network.NetworkManager;
import com.midalio.reverso.synonyms.utils.network.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;

public class ForgotPasswordFragment extends Fragment {

    @BindView(R.id.emailAddressET)
    EditText etEmail;

    public Unbinder unbinder;

    /**
     * matches() requires the whole input to fit Android's email pattern, so leading or trailing
     * spaces fail; onResetPassword trims the text before calling this.
     */
    private boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        // The Unbinder is kept so that onDestroy can later clear the bound field and click
        // listeners.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Unbinder is null when onCreateView never ran. The binding's unbind throws
        // IllegalStateException on a second call, so it must run only once per bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The Facebook, Google and register handlers only post an event on the default EventBus; any
     * change of screen is left to subscribers of these event types.
     */
    @OnClick(R.id.loginFacebookIV)
    public void onFacebookLoginClicked() {
        EventBus.getDefault().post(new LoginWithFacebookEvent());
    }

    @OnClick(R.id.loginGmailIV)
    public void onGmailLoginClicked() {
        EventBus.getDefault().post(new LoginWithGoogleEvent());
    }

    @OnClick(R.id.goRegisterTv)
    public void onRegisterClicked() {
        EventBus.getDefault().post(new SignUpEvent());
    }

    /**
     * Validates the entered email and sends a password reset request.
     */
    @OnClick(R.id.resetButtonTV)
    public void onResetPassword() {

        // check internet connection
        boolean hasInternetConnection = NetworkManager.getInstance()
                .isConnected();

        // When offline, the method returns before reading the field, so no dialog is shown and no
        // request is made.
        if (!hasInternetConnection) {

            Toast.makeText(getContext(), getString(R.string.KNoInternetConnection), Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // get inserted text
        String emailText = etEmail.getText().toString()
                .trim();

        // validate email
        if (emailText.isEmpty() || !isValidEmail(emailText)) {

            // An empty or malformed address only produces a toast; no request is sent.
            Toast.makeText(getContext(), getString(R.string.KFieldValidationLogin), Toast.LENGTH_LONG)
                    .show();
        } else {

            // show progress dialog
            final CustomProgressDialog dialog = CustomProgressDialog.show(getContext(), null, false);

            // make reset request
            SynManager.getInstance()
                    .resetPassword(emailText, Build.VERSION.RELEASE, PreferencesManager.getInstance()
                            .getApplicationId(), new RetrofitCallback() {
                        @Override
                        public String onSuccess(Object result, int id) {
                            // The dialog is dismissed before the context check, so it closes even
                            // if the fragment was detached while the request ran.
                            dialog.dismiss();
                            // getContext() is null once the fragment is detached, and an
                            // AlertDialog needs a context, so the response is dropped.
                            if (getContext() == null) {
                                return null;
                            }

                            // The cast assumes resetPassword delivers a BSTMessage; its message
                            // text is shown as received.
                            BSTMessage bstMessage = (BSTMessage) result;

                            // The OK button's listener is empty, so the button only closes the
                            // alert.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(bstMessage.getMessage())
                                    .setPositiveButton("OK", (dialogInterface, which) -> {

                                    })
                                    .show();

                            return null;
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            // Every kind of Throwable gets the same server-error string.
                            dialog.dismiss();

                            if (getContext() != null) {
                                Toast.makeText(getActivity(), getString(R.string.KErrServer), Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    });
        }
    }
}
