/*
 * Lets a user create an account from an email and a password typed twice, and offers Google and
 * Facebook sign-in as alternatives. onCreateView inflates the layout and binds the text fields and
 * click handlers through ButterKnife. onRegisterClicked checks connectivity, validates the trimmed
 * input, shows a progress dialog and passes the data to SynManager with a callback that displays
 * the server's message. The social buttons only post events on the default EventBus. The bindings
 * are released in onDestroyView.
 */
package com.midalio.reverso.synonyms.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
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
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.adapters.conjugator.CustomProgressDialog;
import com.midalio.reverso.synonyms.events.LoginWithFacebookEvent;
import com.midalio.reverso.synonyms.events.LoginWithGoogleEvent;
import com.midalio.reverso.synonyms.models.BSTMessage;
import com.midalio.reverso.synonyms.pref.PreferencesManager;
import com.midalio.reverso.synonyms.utils.network.NetworkManager;
import com.midalio.reverso.synonyms.utils.network.RetrofitCallback;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends Fragment {

    /**
     * log tag
     */
    public static final String TAG = "RegisterFragment";
    /**
     * binding between view and code
     */
    public Unbinder unbinder;

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set back to null by unbind,
     * so they are only usable between those two points.
     */
    @BindView(R.id.emailAddressET)
    EditText etEmail;
    @BindView(R.id.passwordET)
    EditText etPassword;
    @BindView(R.id.confirmPasswordET)
    EditText etConfirmPassword;


    /**
     * checks the internet connection
     *
     * @return true if connection is available
     * false otherwise
     */
    public final boolean isInternetConnected() {
        return NetworkManager.getInstance().isConnected();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // The Unbinder is kept so that onDestroyView can clear the view fields and click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * This handler is bound to the loginTV view of the register layout and acts as the submit
     * action of the form.
     */
    @OnClick(R.id.loginTV)
    public void onRegisterClicked() {
        // Without a connection the form is left as it is and only a long toast is shown.
        if (!isInternetConnected()) {
            Toast.makeText(getContext(), getString(R.string.KNoInternetConnection), Toast.LENGTH_LONG).show();
            return;
        }

        // get input values
        String email = etEmail.getText().toString().trim();
        // Trimming means a password of "abc " and a confirmation of "abc" count as equal, and
        // "abc" is the value that is sent.
        String password = etPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();

        // Every failed check shows the same generic message: an empty or invalid email, an empty
        // password or confirmation, or a mismatch. For example, "secret" and "Secret" fail,
        // because equals is case-sensitive.
        if (email.isEmpty() || !SynUtils.validateEmail(email) || password.isEmpty() || confirmPassword.isEmpty() || !password.equals(confirmPassword)) {
            Toast.makeText(getContext(), getString(R.string.KFieldValidationRegister), Toast.LENGTH_LONG).show();
        } else {
            // The progress dialog is created before the request and is dismissed in both callback
            // paths.
            CustomProgressDialog progressDialog = CustomProgressDialog.show(getContext(), null, false);

            RetrofitCallback callback = new RetrofitCallback() {
                @Override
                public void onFailure(Throwable t) {
                    // On failure the dialog is dismissed and a server error is shown.
                    progressDialog.dismiss();
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getString(R.string.KErrServer), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public String onSuccess(Object object, final int statusResponse) {
                    progressDialog.dismiss();
                    if (getActivity() == null) {
                        return null;
                    }
                    BSTMessage response = (BSTMessage) object;

                    // The server's message is shown for any status, and the status is passed on to
                    // the OK button's handler.
                    new AlertDialog.Builder(getActivity()).setMessage(response.getMessage()).setPositiveButton("OK", (dialog, which) -> onDialogOk(statusResponse, dialog, which)).show();
                    return null;
                }

                private void onDialogOk(int statusResponse, DialogInterface dialog, int which) {
                    // Only a 200 status closes the screen through onBackPressed, so on any other
                    // status the user stays on the form. The activity check covers a fragment that
                    // has been detached while the dialog was open.
                    if (statusResponse == 200 && getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            };
            // The request carries the trimmed credentials, the device's Android release string and
            // the application id stored in preferences.
            SynManager.getInstance().register(email, password, Build.VERSION.RELEASE, PreferencesManager.getInstance().getApplicationId(), callback);
        }
    }

    @OnClick(R.id.loginGmailIV)
    public void onGoogleLoginClick() {
        LoginWithGoogleEvent event = new LoginWithGoogleEvent();
        // Posting the event is all this fragment does; the Google sign-in itself is left to
        // whichever subscriber is registered for LoginWithGoogleEvent.
        EventBus.getDefault().post(event);
    }

    @OnClick(R.id.loginFacebookIV)
    public void onFacebookLoginClicked() {
        LoginWithFacebookEvent loginWithFacebookEvent = new LoginWithFacebookEvent();
        // As with Google, this only posts the event, and any LoginWithFacebookEvent subscriber
        // performs the login.
        EventBus.getDefault().post(loginWithFacebookEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never bound, when no binding exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
