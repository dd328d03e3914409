/*
 * Shows the sign-in screen with Facebook, Google, email and sign-up options. Before inflating its
 * layout, it applies the stored interface language, runs a first-launch check and records a
 * login-page screen view. The Facebook, Google and sign-up taps only post events on the default
 * EventBus for another component to act on. The email option instead calls straight into the
 * hosting activity.
 */
package com.midalio.reverso.synonyms.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.events.LoginEvent;
import com.midalio.reverso.synonyms.events.LoginWithFacebookEvent;
import com.midalio.reverso.synonyms.events.LoginWithGoogleEvent;
import com.midalio.reverso.synonyms.events.SignUpEvent;
import com.midalio.reverso.synonyms.models.LanguageLauncher;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; it stays null before that call.
     */
    @BindView(R.id.loginFacebookIV)
    ImageView btnLoginFacebook;
    public SYNAnalytics analytics;


    /**
     * Passes the current activity, which is null if the fragment is not attached.
     */
    private void checkFirstRun() {
        LanguageLauncher.checkIfAppRunsForTheFirstTime(getActivity());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called before inflation, so any language change it makes is in place when the layout
        // below is inflated.
        SynUtils.setInterfaceLanguage(getActivity(), SynPreferences.getInstance().getInterfaceLanguage());
        checkFirstRun();
        analytics = SYNAnalytics.getInstance();
        analytics.recordScreen(SYNAnalytics.Screen.LOGIN_PAGE);
        View view = inflater.inflate(R.layout.fragment_new_login, container, false);
        // The Unbinder returned here is not kept, so this fragment has no matching unbind call of
        // its own.
        ButterKnife.bind(this, view);


        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.loginFacebookIV)
    public void onFacebookLoginClick() {
        LogHelper.logThis("LoginFragment", "onFacebookLoginClick: called");
        EventBus.getDefault().post(new LoginWithFacebookEvent());
    }


    @OnClick(R.id.loginGoogleIV)
    public void onGoogleLoginClick() {
        EventBus.getDefault().post(new LoginWithGoogleEvent());
    }

    /**
     * Runs on the main thread when a LoginEvent is delivered to a registered instance. It changes
     * nothing, so receiving the event has no effect here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // do nothing
    }


    @OnClick(R.id.createNewAccountTV)
    public void onSignUpClick() {
        EventBus.getDefault().post(new SignUpEvent());
    }

    @OnClick(R.id.loginEmailIV)
    public void onLoginReversoAccClick() {
        // getActivity() is null when the fragment is detached, so the tap is ignored then. The
        // cast throws ClassCastException if the host is not a BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoginWithReversoAccount();
        }
    }
}
