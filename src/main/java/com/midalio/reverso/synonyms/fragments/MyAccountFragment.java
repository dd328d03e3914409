/*
 * Shows and edits the signed-in user's profile: email, name, gender, occupation and country, with
 * update and logout actions. onCreateView picks the language code, starts watching the stored
 * SynUser in Realm and builds the country list. When Realm delivers a valid user, fetchUserInfo
 * asks the server for the profile, and populateUserInfo writes it into Realm, the views and the
 * occupation tables. The pickers and radio buttons keep the chosen codes in fields, and
 * submitUpdate sends those fields along with the typed email and name. A confirmed logout goes to
 * performLogout, which clears local preferences and the stored user and posts events for the host
 * to react to.
 */
package com.midalio.reverso.synonyms.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.enums.LoginType;
import com.midalio.reverso.synonyms.events.ChangeMyAccountFragmentEvent;
import com.midalio.reverso.synonyms.events.GoogleLogoutEvent;
import com.midalio.reverso.synonyms.events.LoginEvent;
import com.midalio.reverso.synonyms.listeners.IBaseActivityListener;
import com.midalio.reverso.synonyms.models.GeneralItemForIndexedAdapter;
import com.midalio.reverso.synonyms.models.LanguageLauncher;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.login.SynUser;
import com.midalio.reverso.synonyms.models.login.UserHandler;
import com.midalio.reverso.synonyms.models.login.UserInfo;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.Dialog.LogoutDialogFragment;
import com.midalio.reverso.synonyms.utils.GeneralPicker;
import com.midalio.reverso.synonyms.utils.network.RetrofitCallback;
import com.midalio.reverso.synonyms.utils.views.CircleImageView;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Implements the logout dialog's callback, so a confirmed logout comes back here as
 * onLogoutPressedListener.
 */
public class MyAccountFragment extends BaseFragment implements LogoutDialogFragment.onLogoutPressed {


    /**
     * Set from the host activity in onAttach and cleared in onDetach, so it is null whenever the
     * fragment is detached; populateUserInfo checks for null before updating the navigation
     * header.
     */
    public IBaseActivityListener listener;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_occupation)
    TextView etOccupation;
    @BindView(R.id.et_country)
    TextView etCountry;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.radio_btn_female)
    RadioButton btnFemale;
    @BindView(R.id.radio_btn_male)
    RadioButton btnMale;

    @BindView(R.id.btn_update_account)
    View updateAccount;
    @BindView(R.id.image_profile)
    CircleImageView ivProfile;

    @BindView(R.id.iv_logo)
    ImageView logoIcon;

    /**
     * Localized occupation labels shown by the occupation picker. They follow the order in which
     * the occupation-code map yields them, and populateUserInfo fills the list, so the picker is
     * empty until the profile has loaded.
     */
    public List<String> occupationList = new ArrayList<>(11);
    /**
     * Maps each occupation code to its localized label; the occupation picker scans it in reverse,
     * from label to code.
     */
    public HashMap<Integer, String> occupationNames = new HashMap<>();
    /**
     * Country code to display name, rebuilt by loadCountryLists for codes 1 to 249.
     */
    public HashMap<Integer, String> countryNames;
    public ArrayList<String> countryList;
    /**
     * countryCode is kept as a string because the countries JSON is keyed by string codes and
     * updateUser receives it as it is; languageCode selects the name translation in that JSON.
     */
    public String countryCode, languageCode;
    public SYNAnalytics analytics;
    public int occupationCode;
    /**
     * True only while the username field differs from originalName; no other field sets it, and
     * submitUpdate sends the name only when it is true.
     */
    public boolean hasChanges;

    public SynUser user;
    /**
     * Stays true until the first profile arrives; onUserChanged fetches again only while it is
     * true.
     */
    public boolean initialLoad = true;
    /**
     * The name as last loaded from the server, which the username watcher compares against.
     */
    public String originalName;

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.btn_logout_profile)
    public void onLogoutClicked() {
        showLogoutDialog();
    }

    /**
     * 0 for male and 1 for female, as the radio handlers set it and the server returns it; any
     * other value leaves both buttons unchecked in populateUserInfo.
     */
    public int gender;

    @Override
    public void onStop() {
        super.onStop();
    }

    public TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // originalName is set in populateUserInfo before this watcher is attached, so it is
            // non-null here. Example: with loaded name "Ana", typing "Anna" sets hasChanges to
            // true, and deleting back to "Ana" sets it to false again.
            hasChanges = !originalName.equals(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void checkFirstRun() {
        LanguageLauncher.checkIfAppRunsForTheFirstTime(getActivity());
    }

    @OnClick(R.id.et_country)
    public void onCountrySelect() {
        GeneralPicker generalPicker = GeneralPicker.getInstance();
        generalPicker.setCallback(new GeneralPicker.PickerCallback() {

            @Override
            public void onReceive(GeneralItemForIndexedAdapter item, int position) {
                item.getInfo();
                // Shows the picked name at once; the matching code is found below.
                etCountry.setText((String) item.getItem());

                // The picker returns only the display name, so the code is found by comparing
                // names. Every entry is checked, so if two codes share a name the last one
                // iterated wins. If no name matches, countryCode keeps its previous value.
                Iterator it = countryNames.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    if (pair.getValue().equals(item.getItem())) {
                        countryCode = String.valueOf(pair.getKey());
                    }
                }
            }

            @Override
            public List<?> onSend() {
                return countryList;
            }

            @Override
            public String requestDisplayName(int type, int i) {
                return countryList.get(i);
            }

        });
        // The picker reads countryList through onSend and requestDisplayName, so loadCountryLists
        // must have run before this.
        generalPicker.showWithTitleAndID(getView(), 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.radio_btn_female)
    public void onGenderFemalePressed() {
        // The two radio buttons are not linked to each other, so each handler unchecks the other
        // one by hand.
        btnMale.setChecked(false);
        gender = 1;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.radio_btn_male)
    public void onGenderMalePressed() {
        btnFemale.setChecked(false);
        gender = 0;
    }


    @OnClick(R.id.et_occupation)
    public void onOccupationSelect() {
        GeneralPicker generalPicker = GeneralPicker.getInstance();
        generalPicker.setCallback(new GeneralPicker.PickerCallback() {

            @Override
            public void onReceive(GeneralItemForIndexedAdapter item, int position) {
                item.getInfo();
                etOccupation.setText((String) item.getItem());

                // As with countries, the picked label is turned back into a code by scanning
                // occupationNames.
                Iterator it = occupationNames.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    if (pair.getValue().equals(item.getItem())) {
                        // The six language-teacher labels get fixed codes 4 to 9 instead of their
                        // map key; populateUserInfo shows the generic teacher string for these
                        // same codes.
                        if (item.getItem().equals("English Language/Literature Teacher")) {
                            occupationCode = 4;
                        } else if (item.getItem().equals("Lehrer f\u00fcr Deutsch oder Literatur")) {
                            occupationCode = 7;
                        } else if (item.getItem().equals("Profesor de espa\u00f1ol/literatura")) {
                            occupationCode = 6;
                        } else if (item.getItem().equals("Enseignant de fran\u00e7ais/litt\u00e9rature")) {
                            occupationCode = 5;
                        } else if (item.getItem().equals("Insegnante di lingua/letteratura italiana")) {
                            occupationCode = 8;
                        } else if (item.getItem().equals("Professor de portugu\u00eas/literatura")) {
                            occupationCode = 9;
                        } else {

                            // Every other label takes the code it is stored under.
                            occupationCode = (Integer) pair.getKey();
                        }
                    }
                }

            }

            @Override
            public List<?> onSend() {
                LogHelper.logThis("MyAccountFragment", "Occupation list size: " + occupationList.size());
                return occupationList;
            }

            @Override
            public String requestDisplayName(int type, int i) {
                return occupationList.get(i);
            }

        });
        generalPicker.showWithTitleAndID(getView(), 2);
    }

    @OnClick(R.id.btn_update_account)
    public void onUpdateClick() {
        LogHelper.logThis("MyAccountFragment", "onUpdateClick: called");
        // false marks a form update, so on success the callback shows a toast, fetches the profile
        // again and leaves the screen.
        submitUpdate(false);
    }




    @Override
    public void onLogoutPressedListener() {
        performLogout();

    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs the first-run language check each time the view is created.
        checkFirstRun();

        analytics = SYNAnalytics.getInstance();
        analytics.recordScreen(SYNAnalytics.Screen.PROFILE_PAGE);
        View view = inflater.inflate(R.layout.fragment_new_my_account, container, false);
        ButterKnife.bind(this, view);

        // The dialog shown here stays open until a callback of fetchUserInfo closes it, or until
        // the catch below or onDestroyView does.
        createProgressDialog(getActivity().getString(R.string.KLoading), getActivity());
        try {
            showProgressDialog();
            // Falls back to English when no system language is set. loadCountryLists and
            // populateUserInfo both use this code to pick country names, so it must be set before
            // either runs.
            if (SynManager.getInstance().getSystemLanguage() != null)
                languageCode = SynManager.getInstance().getSystemLanguage().getLanguageCode();
            else languageCode = SynLanguage.ENGLISH.getLanguageCode();

            // Starts the asynchronous Realm load; the profile request is sent later from the
            // change listener, not here.
            observeUser();
            loadCountryLists();

        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();


        }
        return view;
    }

    private void fetchUserInfo() {

        try {
            // The request carries the stored access token, so user must already have loaded.
            SynManager.getInstance().getUserInfo(false, true, user.getAccessToken(), new RetrofitCallback() {
                @Override

                public String onSuccess(Object object, int code) {
                    // Every code closes the progress dialog. A 400 changes nothing else. Any
                    // other code shows a server error and posts a screen-change event.
                    switch (code) {
                        case 200:
                            UserInfo userInfo = (UserInfo) object;
                            populateUserInfo(userInfo);
                            dismissProgressDialog();
                            break;
                        case 400:
                            dismissProgressDialog();
                            break;
                        default:
                            dismissProgressDialog();
                            if (getContext() != null) {
                                Toast.makeText(getActivity(), getString(R.string.KErrServer), Toast.LENGTH_LONG).show();
                                EventBus.getDefault().post(new ChangeMyAccountFragmentEvent());
                            }
                            break;
                    }
                    return null;
                }

                @Override
                public void onFailure(Throwable error) {
                    dismissProgressDialog();
                    if (getContext() != null)
                        Toast.makeText(getActivity(), getString(R.string.KErrServer), Toast.LENGTH_LONG).show();
                    // Unlike the other error paths, a network failure posts the event constructed
                    // with true.
                    EventBus.getDefault().post(new ChangeMyAccountFragmentEvent(true));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode  = ThreadMode.MAIN)

    public void onLoginEvent(LoginEvent event) {

    }

    public boolean isValidEmail(CharSequence target) {
        // Uses Android's built-in email pattern, and the whole string must match it.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public final boolean isFormValid() {
        // An empty or whitespace-only email or name fails. The pattern check runs on the untrimmed
        // email, so surrounding spaces make an otherwise valid address fail.
        return !etEmail.getText().toString().trim().isEmpty() && !etUsername.getText().toString().trim().isEmpty() && isValidEmail(etEmail.getText().toString());
    }

    public final void populateUserInfo(final UserInfo userInfo) {
        // Cleared first because the Realm write below changes the observed user and fires its
        // listener again; with the flag already false, that listener does not start another fetch.
        initialLoad = false;

        // Writes the new name and picture into Realm inside a transaction before the views are
        // filled.
        SynRealmManager.getInstance().getDefaultRealm().executeTransaction(realm -> {
            updateRealmUser(userInfo, realm);
        });
        if (listener != null)
            listener.loadNavigationHeader(userInfo);

        etEmail.setText(userInfo.getEmail());
        etUsername.setText(userInfo.getName());
        // Occupation and gender must arrive as numeric strings; otherwise Integer.parseInt throws
        // NumberFormatException, and nothing in this method catches it.
        occupationCode = Integer.parseInt(userInfo.getOccupation());
        gender = Integer.parseInt(userInfo.getGender());

        countryCode = userInfo.getCountry();
        originalName = userInfo.getName();
        // The watcher is attached only after originalName has been set.
        etUsername.addTextChangedListener(usernameWatcher);
        if (userInfo.getProfilePicLarge() != null && !userInfo.getProfilePicLarge().isEmpty()) {
            // Reads the picture from user rather than from userInfo. The transaction above has
            // just copied getProfilePicLarge into the user's photo URL, so both hold the same
            // Base64 data.
            byte[] decodedString = Base64.decode(user.getPhotoUrl(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ivProfile.setImageBitmap(decodedByte);
        }

        if (gender == 0) {
            btnMale.setChecked(true);
            btnFemale.setChecked(false);
        } else if (gender == 1) {
            btnMale.setChecked(false);
            btnFemale.setChecked(true);
        }


        String countryName = "";
        try {
            // Looks up the country by its code, preferring the UI language and falling back to
            // "en"; an unknown code throws JSONException, and the field is left empty.
            if (SynManager.getInstance().getCountriesJson().getJSONObject(countryCode).has(languageCode)) {
                countryName = SynManager.getInstance().getCountriesJson().getJSONObject(countryCode).getString(languageCode);
            } else {
                countryName = SynManager.getInstance().getCountriesJson().getJSONObject(countryCode).getString("en");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        etCountry.setText(countryName);

        // Resources come from the Facebook SDK's application context, not from the fragment's own
        // context.
        Context ctx = FacebookSdk.getApplicationContext();

        Resources resources = ctx.getResources();
        if (resources != null) {

            String packageName = ctx.getPackageName();
            // Each key of the occupation-code map is also the name of a string resource, and
            // getIdentifier resolves it at run time to the localized label.
            for (Map.Entry<String, Integer> entry : SynManager.getInstance().getOccupationCodes().entrySet()) {
                int temp = entry.getValue();
                if (occupationCode == temp) {
                    String occupation = ctx.getString(resources.getIdentifier(entry.getKey(), "string", packageName));
                    etOccupation.setText(occupation);
                }else if (occupationCode == 4 || occupationCode == 5 || occupationCode == 6 || occupationCode == 7 ||
                        occupationCode == 8 || occupationCode == 9){
                    // Codes 4 to 9 fall back to the TEACHER string for entries whose value differs
                    // from the code.
                    String occupation = ctx.getString(resources.getIdentifier("TEACHER", "string", packageName));
                    etOccupation.setText(occupation);
                }
                try {
                    // A key without a matching string resource throws NotFoundException and is
                    // skipped; the rest of the map is still processed.
                    occupationNames.put(temp, ctx.getString(resources.getIdentifier(entry.getKey(), "string", packageName)));
                    // The check allows at most twelve labels, because adds happen while the size
                    // is 0 through 11.
                    if (occupationList.size() <= 11) {
                        occupationList.add(ctx.getString(resources.getIdentifier(entry.getKey(), "string", packageName)));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // The logo depends on the stored user's login type.
        updateLoginLogo();
        try {
            // A failure while setting the premium date is logged and ignored, so the profile stays
            // on screen.
            UserHandler.setPremiumDate(user);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Must run inside a Realm transaction, as populateUserInfo arranges; copyToRealmOrUpdate
     * writes the changed user back over the stored one.
     */
    public final void updateRealmUser(UserInfo userInfo, Realm realm) {
        user.setDiplayName(userInfo.getName());
        user.setPhotoUrl(userInfo.getProfilePicLarge());
        realm.copyToRealmOrUpdate(user);
    }
    /**
     * Realm listener callback for the observed user; it fetches only on a valid delivery while the
     * first load is still pending.
     */
    public final void onUserChanged(Object element) {
        if (element instanceof SynUser) {
            if(initialLoad && ((SynUser) element).isValid()){
                refreshIfLoggedIn();
            }

        }
    }

    public final void refreshIfLoggedIn() {
        if (user != null) {
            fetchUserInfo();
        }
    }
    public final void observeUser() {
        // getObjectAsync returns at once; the listener is called when the object has loaded and
        // again each time it changes.
        user = SynRealmManager.getInstance().getObjectAsync(SynUser.class);
        RealmChangeListener userListener = element -> onUserChanged(element);
        user.addChangeListener(userListener);
    }
    public final void performLogout() {

        SYNAnalytics.getInstance().recordAccountEvent("logout", null, 0L);
        SynManager.getInstance().logOut(user.getAccessToken(), new RetrofitCallback() {

            @Override
            public String onSuccess(Object object, int code) {
                // Local data is cleared for every response code, including 400 and server errors,
                // before the switch runs.
                clearUserData();
                switch (code) {
                    case 200:
                        // Only a 200 response also deletes every stored SynUser.
                        SynRealmManager.getInstance().deleteAll(SynUser.class, null);
                        EventBus.getDefault().post(new ChangeMyAccountFragmentEvent());
                        break;
                    case 400:
                        break;
                    default:
                        if (getContext() != null) {
                            Toast.makeText(getActivity(), getString(R.string.KErrServer), Toast.LENGTH_LONG).show();
                            EventBus.getDefault().post(new ChangeMyAccountFragmentEvent());
                        }
                        break;
                }
                return null;
            }

            @Override
            public void onFailure(Throwable error) {
                // On a network failure, local data stays untouched; only the screen-change event
                // and the error toast follow.
                EventBus.getDefault().post(new ChangeMyAccountFragmentEvent());
                if (getContext() != null)
                    Toast.makeText(getActivity(), getString(R.string.KErrServer), Toast.LENGTH_LONG).show();
            }
        });
    }


    public final void submitUpdate(boolean isNotificationUpdate) {
        if (isFormValid()) {
            // Sends the name only when it was edited and null otherwise. The email is trimmed, and
            // gender and occupation go as decimal strings. The remaining fixed arguments are
            // passed unchanged.
            SynManager.getInstance().updateUser(
                    hasChanges ? etUsername.getText().toString().trim() : null,
                    countryCode,
                    etEmail.getText().toString().trim(),
                    String.valueOf(gender),
                    String.valueOf(occupationCode), "", "", "Android", user.getAccessToken(), new RetrofitCallback() {
                        @Override

                        public String onSuccess(Object object, int code) {
                            // Stops once the fragment is detached, so a late response causes no
                            // toast, event or navigation.
                            if (getContext() == null)
                                return null;
                            LogHelper.logThis("Update", " code" + code);
                            switch (code) {
                                case 200:
                                    SYNAnalytics.getInstance().recordAccountEvent("updateprofile", "success", 0L);
                                    // A notification update succeeds silently, while a form update
                                    // shows a toast, fetches the profile again and goes back.
                                    if (!isNotificationUpdate && getContext() != null){
                                        Toast.makeText(getActivity(), getString(R.string.KUpdateProfileSuccess), Toast.LENGTH_LONG).show();
                                        fetchUserInfo();
                                        getActivity().onBackPressed();
                                    }
                                    break;
                                case 400:

                                    break;
                                default:
                                    if (getContext() != null) {
                                        EventBus.getDefault().post(new ChangeMyAccountFragmentEvent());
                                        Toast.makeText(getActivity(), getString(R.string.KErrServer), Toast.LENGTH_LONG).show();
                                    }
                                    break;
                            }
                            return null;
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            SYNAnalytics.getInstance().recordAccountEvent("updateprofile", "error", 0L);
                            EventBus.getDefault().post(new ChangeMyAccountFragmentEvent());
                            if (getContext() != null)

                                Toast.makeText(getActivity(), getString(R.string.KErrServer), Toast.LENGTH_LONG).show();
                        }
                    });

        } else {
            // Uses the application context for the toast, so it does not depend on the fragment's
            // own context.
            Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.KFieldValidation), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * No user counts as not expired. An empty expiry string counts as expired, a date the helpers
     * return as null counts as not expired, and any exception counts as expired.
     */
    public boolean isTokenExpired() {
        {
            try {

                if (user != null) {
                    String formattedExpirationDate = user.getAccessTokenExpirationDate();

                    if (formattedExpirationDate.isEmpty()) {
                        return true;
                    }

                    Date expirationDate = SynUtils.convertUTCDateToGMT(formattedExpirationDate);
                    // The current time is formatted and parsed back so that it passes through the
                    // same timezone helpers as the stored date.
                    Date now = SynUtils.parseTimezoneDate(SynUtils.formatTimezoneDate(new Date()));

                    if (now == null || expirationDate == null) {
                        return false;
                    }

                    // Example: an expiry of 10:00 with now at 10:01 returns true; now at exactly
                    // 10:00 returns false, because after is strict.
                    if (now.after(expirationDate)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                Log.e("MyAccountFragment", e.getMessage(), e);
                return true;
            }
            return false;
        }
    }


    public final void clearUserData() {
        // Runs for every logout response. It resets these preference values, removes the stored
        // user, then posts GoogleLogoutEvent last so subscribers see the cleared state.
        SynPreferences.getInstance().setSubscriptionExpireTimestamp(0L);
        SynPreferences.getInstance().setAccountType(0);
        SynPreferences.getInstance().setNumberOfSearches(4);
        SynRealmManager.getInstance().deleteObject(SynUser.class, null);
        EventBus.getDefault().post(new GoogleLogoutEvent());

    }

    public final void loadCountryLists() {
        countryNames = new HashMap<>();
        countryList = new ArrayList<>();

        // Codes 1 to 249 are tried one by one. An index missing from the countries JSON throws
        // JSONException and is skipped, so gaps are allowed.
        for (int i = 1; i < 250; i++) {
            try {

                String index = String.valueOf(i);

                if (SynManager.getInstance().getCountriesJson().getJSONObject(index).has(languageCode)) {
                    countryNames.put(i, SynManager.getInstance().getCountriesJson().getJSONObject(index).getString(languageCode));
                } else {
                    countryNames.put(i, SynManager.getInstance().getCountriesJson().getJSONObject(index).getString("en"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // countryList follows the HashMap's iteration order, and the picker's positions index into
        // this list.
        for (Map.Entry<Integer, String> entry : countryNames.entrySet()) {
            countryList.add(entry.getValue());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IBaseActivityListener; any other host throws
        // ClassCastException here.
        listener = (IBaseActivityListener) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the progress dialog in case the profile request never answered, and detaches the
        // Realm listeners so no callback reaches the destroyed views.
        dismissProgressDialog();
        if (user != null)
            user.removeAllChangeListeners();

    }

    public final void showLogoutDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        LogoutDialogFragment logoutDialogFragment = new LogoutDialogFragment();
        // Setting this fragment as the target lets the dialog call back into
        // onLogoutPressedListener.
        logoutDialogFragment.setTargetFragment(this, 0);

        logoutDialogFragment.show(fragmentTransaction, null);

    }


    /**
     * Shows the logo of the service the user logged in with, if any
     */
    public final void updateLoginLogo() {

        // An exception from the user or from the drawable lookup is logged and leaves the logo as
        // it was.
        try {

            if (user.getLoginType() == LoginType.FACEBOOK) {

                logoIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fb));
                logoIcon.setVisibility(View.VISIBLE);
            } else if (user.getLoginType() == LoginType.GOOGLE) {
                logoIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_google_logo));
                logoIcon.setVisibility(View.VISIBLE);
            } else {
                // Any other login type hides the logo and frees its space in the layout.
                logoIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
