/*
 * Hosts the app's single main screen: a navigation drawer, a toolbar, a speed-dial button and one
 * fragment container whose content is swapped with replace transactions. Screen changes come
 * either from drawer items, which set the static navItemIndex and CURRENT_TAG and post a rebuild
 * through the handler, or from EventBus events posted by fragments, which the activity receives
 * only between onStart and onStop. Search events are routed to one SearchResultsFragment found by
 * its tag. Without a connection, a search falls back to stored history or to a bundled
 * per-language offline Realm database, and offline searches are counted against a limit. Facebook,
 * Google and email logins store a SynUser in Realm and then rebuild the drawer header, which may
 * fetch fresh user info from the server first.
 */
package com.midalio.reverso.synonyms.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.NavigationMenu;
import com.google.android.material.navigation.NavigationView;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.enums.LoginType;
import com.midalio.reverso.synonyms.events.ChangeMyAccountFragmentEvent;
import com.midalio.reverso.synonyms.events.CheckPermissionForClipboardEvent;
import com.midalio.reverso.synonyms.events.ForgotPasswordEvent;
import com.midalio.reverso.synonyms.events.GoHomeFromLanguageEvent;
import com.midalio.reverso.synonyms.events.GoToHomeFragmentEvent;
import com.midalio.reverso.synonyms.events.GoToLoginEvent;
import com.midalio.reverso.synonyms.events.GoToSettingsFromLoginEvent;
import com.midalio.reverso.synonyms.events.GoogleLogoutEvent;
import com.midalio.reverso.synonyms.events.GroupableSearchEvent;
import com.midalio.reverso.synonyms.events.LoadHistoryFragmentEvent;
import com.midalio.reverso.synonyms.events.LoadHomeFragmentEvent;
import com.midalio.reverso.synonyms.events.LoginWithFacebookEvent;
import com.midalio.reverso.synonyms.events.LoginWithGoogleEvent;
import com.midalio.reverso.synonyms.events.LoginWithReversoEvent;
import com.midalio.reverso.synonyms.events.NoResultsWhenNoInternet;
import com.midalio.reverso.synonyms.events.OnBannerClickEvent;
import com.midalio.reverso.synonyms.events.OnChangeLanguageEvent;
import com.midalio.reverso.synonyms.events.OnUserContainerClickEvent;
import com.midalio.reverso.synonyms.events.OpenConjugatorEvent;
import com.midalio.reverso.synonyms.events.OpenReversoTranslationEvent;
import com.midalio.reverso.synonyms.events.ProgressDialogDismissEvent;
import com.midalio.reverso.synonyms.events.RefreshClipboardExtensionPermissionEvent;
import com.midalio.reverso.synonyms.events.RephraseCallEvent;
import com.midalio.reverso.synonyms.events.ShowFromHistory;
import com.midalio.reverso.synonyms.events.SignUpEvent;
import com.midalio.reverso.synonyms.events.StartRudeSettingsActivity;
import com.midalio.reverso.synonyms.events.StartSearchEvent;
import com.midalio.reverso.synonyms.events.StartSearchEventFavourites;
import com.midalio.reverso.synonyms.events.StartSearchEventHistory;
import com.midalio.reverso.synonyms.events.StartVoiceSearchEvent;
import com.midalio.reverso.synonyms.events.StartVoiceSettingsEvent;
import com.midalio.reverso.synonyms.fragments.BaseFragment;
import com.midalio.reverso.synonyms.fragments.FavouritesFragment;
import com.midalio.reverso.synonyms.fragments.ForgotPasswordFragment;
import com.midalio.reverso.synonyms.fragments.HistoryFragment;
import com.midalio.reverso.synonyms.fragments.HomeFragment;
import com.midalio.reverso.synonyms.fragments.LoginFragment;
import com.midalio.reverso.synonyms.fragments.LoginReversoFragment;
import com.midalio.reverso.synonyms.fragments.MyAccountFragment;
import com.midalio.reverso.synonyms.fragments.RegisterFragment;
import com.midalio.reverso.synonyms.fragments.SearchResultsFragment;
import com.midalio.reverso.synonyms.fragments.SettingsFragment;
import com.midalio.reverso.synonyms.listeners.IBaseActivityListener;
import com.midalio.reverso.synonyms.models.LanguageLauncher;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynPreviousSearch;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.models.login.FacebookUser;
import com.midalio.reverso.synonyms.models.login.LoginResponse;
import com.midalio.reverso.synonyms.models.login.SynUser;
import com.midalio.reverso.synonyms.models.login.UserHandler;
import com.midalio.reverso.synonyms.models.login.UserInfo;
import com.midalio.reverso.synonyms.pref.PreferencesManager;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.SynRealmMigration;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;
import com.midalio.reverso.synonyms.utils.network.NetworkManager;
import com.midalio.reverso.synonyms.utils.network.RetrofitCallback;
import com.midalio.reverso.synonyms.utils.views.CircleImageView;
import com.midalio.reverso.synonyms.utils.views.FabSpeedDial;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Displays the different views depending on the selected menu
 */
public class BaseActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        BaseFragment.OnFragmentInteractionListener, BaseFragment.SearchFocusListener, BaseFragment.OnDetachListener, FabSpeedDial.MenuListener, IBaseActivityListener {

    //region constants
    public static final String LOG_TAG = "BaseActivity";

    /**
     * Offline search limit. checkSearchLimit applies it to account type 0, and onSearchEvent
     * applies it to any account type other than 2. It is also the second number formatted into the
     * offline-result banner in onShowFromHistory.
     */
    public static final int SEARCHES_FREE = 10;
    /**
     * Offline search limit that checkSearchLimit applies to account type 1.
     */
    public static final int SEARCHES_LOGGED = 30;
    /**
     * Target-language codes for which changeTopBarLogo shows the rephrase banner. List.contains
     * compares with equals, so only an exact code such as "en" matches; a regional form would not.
     */
    public static final List<String> REPHRASE_LANGUAGES = Arrays.asList("es", "en", "it", "ru", "fr");

    //endregion

    //region fields
    public String homeTag = "HOME";
    /**
     * These tag strings are only copied into CURRENT_TAG, which the one-argument changeFragment
     * uses as the fragment tag. gameTag is set when the game item is chosen, but that screen is a
     * separate activity, so no fragment carries it.
     */
    public String historyTag = "HISTORY";
    public String favouritesTag = "FAVORITES";
    public String settingsTag = "SETTINGS";
    public String accountTag = "account";
    public String gameTag = "GAME";
    /**
     * Assigned in onCreate from one of two layout ids, depending on isLandscapeTablet.
     */
    public DrawerLayout drawerLayout;
    @BindView(R.id.fragment_container) FrameLayout fragmentContainer;
    /**
     * Fragment tag for the next drawer-driven replace. Search screens set it to null and place
     * their fragment with the explicit SearchResultsFragment.TAG through the two-argument
     * changeFragment instead.
     */
    public String CURRENT_TAG = homeTag;
    public NavigationView navigationView;
    public String languageCode;
    /**
     * Rebuilt on each Google login event and used to obtain the sign-in intent.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Guard against opening the Google sign-in screen twice. It is set before the sign-in intent
     * starts and cleared on a non-200 server answer, on network failure, on a failed sign-in
     * result and on GoogleLogoutEvent.
     */
    public boolean googleSignInInProgress;
    /**
     * Starts true and is only changed, to false, by onGoogleConnectionFailed. While it is false,
     * onLoginWithGoogleEvent starts no sign-in intent.
     */
    public boolean googleConnectionOk = true;
    public ActionBarDrawerToggle drawerToggle;
    public Intent voiceIntent;
    public String voiceQuery;
    /**
     * Created in onCreate. navigateToSelectedItem posts fragment swaps to it, so it must exist
     * before the first navigation.
     */
    public Handler handler;
    public String dialogMessage;
    /**
     * Guard for the Facebook flow so that repeated events start only one login. It is cleared on
     * each outcome and also in every onResume.
     */
    public boolean loginInProgress;
    public View navHeaderView;
    protected static String WEB_VIEW_GENERATOR_KEY = "WEB_VIEW_GENERATOR_KEY";
    protected static String WEB_VIEW_GENERATOR_QUERY_KEY = "WEB_VIEW_GENERATOR_QUERY_KEY";
    /**
     * Static, so every instance shares it and it survives activity recreation within the process;
     * it is also saved to and restored from the instance-state bundle. Values used: 0 home, 1
     * history, 2 favourites, 4 settings, 5 account, and -1 for a search screen that no drawer item
     * matches.
     */
    public static int navItemIndex = 0;
    public CircleImageView profileImageView, defaultProfileImageView;
    public TextView userNameView;
    public ImageView premiumIcon;
    /**
     * In-memory copy of the stored offline search count. onCreate seeds it from preferences only
     * when offline at start-up; incrementOfflineSearchCount then increments it and writes it back.
     */
    public int searchCount = 0;
    public CallbackManager callbackManager;
    /**
     * Created lazily in onStart and set to null in onStop, so each visible period gets a fresh
     * dialog bound to this activity.
     */
    public ProgressDialog pDialog;
    public RelativeLayout navHeaderLayout;
    /**
     * Holds the results of the most recent offline Realm lookup in onSearchEvent.
     */
    public List<SynonymResponse> searchResults;
    /**
     * Registered with NetworkManager in onCreate and removed in onDestroy.
     */
    public NetworkManager.NetworkListener networkListener = BaseActivity::onNetworkChanged;
    /**
     * Latest user info from the server. fetchUserInfo sets it to null on failure, and
     * loadNavigationHeader can set it directly.
     */
    public UserInfo userInfo = null;
    /**
     * when set to true the user info is refreshed from the server (only once)
     */
    public boolean needsRefresh = true;

    /**
     * Loaded from Realm by loadUserFromRealm. updateNavHeaderUser copies it back with the server's
     * name and picture.
     */
    public SynUser synUser;
    //endregion

    public SYNAnalytics analytics;
    /**
     * Speech-recognizer locales filled by initSupportedLocales and searched in insertion order by
     * findSupportedLocale.
     */
    public ArrayList<String> supportedLocales;

    /**
     * Top-bar logo whose drawable changeTopBarLogo swaps between the rephrase and normal banners.
     */
    @BindView(R.id.reversoSynLogo) ImageView logoImageBiew;
    //region view bindings
    @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * Speed-dial menu; setDrawerAndFabStatus shows it only for the history and favourites screens.
     */
    @BindView(R.id.fab_button) FabSpeedDial fabSpeedDial;
    @BindView(R.id.appBar) AppBarLayout appBarLayout;

    /**
     * Handles the display of the fragment handled by the navigation menu
     */
    public void changeFragment(Fragment fragment) {
        // Replaces the container's content without a back-stack entry, so Back is resolved by the
        // instanceof checks in onBackPressed rather than by popping. commitAllowingStateLoss lets
        // this run from network callbacks after state was saved, but such a change is not kept if
        // the activity is then recreated.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, CURRENT_TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Handles a menu selection/drawer based
     */
    public final void navigateToSelectedItem() {
        // Restores the normal drawer-header background before switching screens, so a rephrase
        // background does not stay on drawer screens.
        notifyActivityNormalMode();
        // navItemIndex must be a real menu position here; callers set it to 0, 1, 2, 4 or 5 before
        // calling, because getItem(-1) would throw.
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawers();
        // post the fragment change to the handler
        Runnable r = this::replaceWithCurrentFragment;
        // Posting defers the fragment swap to a later message on the main looper, after the drawer
        // close and the menu invalidation below have been requested.
        handler.post(r);
        // Rebuilds the options menu for the new screen.
        invalidateOptionsMenu();
    }

    public void changeTopBarLogo(boolean isRephrase)
    {
        // Chooses between two banner drawables; onCreate passes true when the target language code
        // is in REPHRASE_LANGUAGES.
        logoImageBiew.setImageDrawable(ContextCompat.getDrawable(this, isRephrase ? R.drawable.rephraser_synonms_banner_top:R.drawable.ic_synonms_analogies_banner_top));
    }

    /**
     * Replaces the fragment for the selected view
     */
    private void replaceWithCurrentFragment() {
         // Builds the fragment for navItemIndex with getFragment and places it under CURRENT_TAG.
         changeFragment(getFragment());
    }

    private Fragment getFragment() {
        // Besides building the fragment, this switch sets the speed-dial state as a side effect.
        // Index 1 leaves the button untouched and 2 only deselects it. An index with no case, such
        // as 3, falls to the default home screen.
        switch (navItemIndex) {
            case 0:
                // home
                fabSpeedDial.setVisibility(View.GONE);
                return new HomeFragment();
            case 1:
                // history
                return new HistoryFragment();
            case 2:
                // favorites
                fabSpeedDial.setSelected(false);
                return new FavouritesFragment();
            case 4:
                // settings
                fabSpeedDial.setVisibility(View.GONE);
                return new SettingsFragment();
            case 5:
                fabSpeedDial.setVisibility(View.GONE);
                // fetchObject serves only as an existence check. If it throws, for example because
                // no SynUser is stored, the exception is logged and the login screen is returned
                // instead of the account screen.
                try {
                    SynRealmManager.getInstance().fetchObject(SynUser.class, null);
                    return new MyAccountFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                    return new LoginFragment();
                }
            default:
                fabSpeedDial.setVisibility(View.GONE);
                return new HomeFragment();
        }
    }

    public void setDrawerAndFabStatus() {
        // A negative index means a search screen, so no drawer item stays checked.
        if (navItemIndex > -1) {
            navigationView.getMenu().getItem(navItemIndex).setChecked(true);
        } else {
            for (int i = 0; i < navigationView.getMenu().size(); i++) {
                navigationView.getMenu().getItem(i).setChecked(false);
            }
        }
        // The speed dial, with its sort, filter and delete actions, only appears for history (1)
        // and favourites (2).
        if (navItemIndex == 1 || navItemIndex == 2) {
            fabSpeedDial.setVisibility(View.VISIBLE);
        } else {
            fabSpeedDial.setVisibility(View.GONE);
        }
    }
    //endregion

    /**
     * Login with Facebook
     */
    public final void loginWithFacebook(final String token, FacebookUser facebookUser) {
        // Sends the Facebook token to the app's server. On status 200 the LoginResponse becomes a
        // SynUser enriched with the Graph profile fields and is saved to Realm, then the account
        // screen and drawer header are refreshed. Other statuses only clear loginInProgress, with
        // no message.
        SynManager.getInstance().loginWithSocial(token, "Facebook", SynPreferences.getInstance().getAppId(), new RetrofitCallback() {
            @Override
            public String onSuccess(Object response, int statusCode) {
                loginInProgress = false;
                if (statusCode == 200) {
                    final SynUser synUser = new SynUser((LoginResponse) response);
                    // Each login path stores its user with id 1.
                    synUser.setId(1);
                    synUser.setLoginType(LoginType.FACEBOOK);
                    synUser.setEmail(facebookUser.getEmail());
                    synUser.setDiplayName(facebookUser.getName());
                    synUser.setFamilyName(facebookUser.getLastName());
                    synUser.setGivenName(facebookUser.getFirstName());
                    // The picture URL is copied only when it is non-empty, so an empty value
                    // leaves the SynUser's photo field as the LoginResponse constructor set it.
                    if (facebookUser.getmPictureUrl() != null && !facebookUser.getmPictureUrl().isEmpty()) {
                        synUser.setPhotoUrl(facebookUser.getmPictureUrl());
                    }
                    //save user to realm
                    SynRealmManager.getInstance().addObject(synUser);
                    MyAccountFragment myAccountFragment = new MyAccountFragment();
                    changeFragment(myAccountFragment);
                    // Runs after the Realm save so that loadUserFromRealm reads the new user.
                    loadNavHeader();
                }
                return null;
            }

            @Override
            public void onFailure(Throwable e) {
                loginInProgress = false;
                // Every transport failure is reported as a missing connection, whatever the cause.
                Toast.makeText(getApplicationContext(), getString(R.string.KNoInternetConnection), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Login with Google
     */
    public final void loginWithGoogle(final String token, final GoogleSignInAccount acct) {
        // Same flow as loginWithFacebook, with fields taken from the Google account. Unlike the
        // Facebook path, googleSignInInProgress stays true after a 200 answer; only a non-200
        // status, a failure or a logout event clears it.
        SynManager.getInstance().loginWithSocial(token, "Google", SynPreferences.getInstance().getAppId(), new RetrofitCallback() {
            @Override
            public String onSuccess(Object response, int statusCode) {
                if (statusCode == 200) {
                    final SynUser synUser = new SynUser((LoginResponse) response);
                    synUser.setId(1);
                    synUser.setLoginType(LoginType.GOOGLE);
                    synUser.setEmail(acct.getEmail());
                    synUser.setDiplayName(acct.getDisplayName());
                    synUser.setFamilyName(acct.getFamilyName());
                    synUser.setGivenName(acct.getGivenName());
                    // Uri.toString is checked for emptiness so that an empty photo URI is not
                    // stored.
                    if (acct.getPhotoUrl() != null && !acct.getPhotoUrl().toString().isEmpty()) {
                        synUser.setPhotoUrl(acct.getPhotoUrl().toString());
                    }
                    //save user to realm
                    SynRealmManager.getInstance().addObject(synUser);
                    MyAccountFragment myAccountFragment = new MyAccountFragment();
                    changeFragment(myAccountFragment);
                    // Header reload follows the save, as in the Facebook path.
                    loadNavHeader();
                } else {
                    googleSignInInProgress = false;
                }
                return null;
            }

            // On failure googleSignInInProgress is cleared, so another Google sign-in can start.
            @Override
            public void onFailure(Throwable throwable) {
                googleSignInInProgress = false;
                Toast.makeText(getApplicationContext(), getString(R.string.KNoInternetConnection), Toast.LENGTH_LONG).show();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Loads the navigation menu header
     */
    public void  loadNavHeader() {
        // Getting the navigation header
        try {
            // The header views are looked up again on every call. Any exception, such as a missing
            // header view, is logged and leaves the header unchanged.
            navHeaderView = navigationView.getHeaderView(0);
            profileImageView = navHeaderView.findViewById(R.id.image_profile_facebook);
            defaultProfileImageView = navHeaderView.findViewById(R.id.image_no_profile_pic);
            userNameView = navHeaderView.findViewById(R.id.txt_full_name);
            premiumIcon = navHeaderView.findViewById(R.id.iv_premium);
            navHeaderLayout = navHeaderView.findViewById(R.id.layoutNavHeader);
            loadUserFromRealm();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadNavigationHeader(UserInfo info) {
        // Stores the passed info first. loadUserFromRealm then either shows it directly when
        // needsRefresh is false, or replaces it with a fresh server fetch while needsRefresh is
        // still true and a network is available.
        userInfo = info;
        loadNavHeader();
    }

    public void hideFabButton() {
        fabSpeedDial.setVisibility(View.GONE);
    }

    public void showFabButton() {
        fabSpeedDial.setVisibility(View.VISIBLE);
    }

    /**
     * Called when the user clicks on profile circle inside the navigation menu
     **/
    public static void onUserContainerClicked(View view) {
        // Static so it can serve as a click listener reference. The event it posts is handled by
        // onUserContainerClickEvent.
        EventBus.getDefault().post(new OnUserContainerClickEvent());
    }

    private static void onNetworkChanged(Intent intent) {
        NetworkManager.getInstance().isConnected();
    }

    public final boolean isInternetConnected() {
        // Asks NetworkManager. isNetworkAvailable asks ConnectivityManager directly, and this
        // class uses both checks in different places.
        return NetworkManager.getInstance().isConnected();
    }

    // END REGION

    //region activty lifecycle

    /**
     * Initialize
     *
     * @param savedInstanceState when this object is passed we need to load the previous fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Font scale is applied before super.onCreate and setContentView so the views are inflated
        // with the stored letter-size preference; this is done only on API 24 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            adjustFontScale(getResources().getConfiguration(), PreferencesManager.getInstance().getPreferenceLetterSizeThreshold());
        }
        // First-run language handling runs before super.onCreate.
        checkIfFirstRun();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // A boolean resource locks the orientation to portrait on configurations where it is set.
        if (getResources().getBoolean(R.bool.lockPortrait))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The count is read only when offline at start-up; otherwise searchCount keeps its initial
        // 0.
        if (!isInternetConnected()) {
            searchCount = getNumberOfOfflineSearches2();
        }

        initSupportedLocales();
        setSupportActionBar(toolbar);
        analytics = SYNAnalytics.getInstance();
        appBarLayout.setExpanded(true);
        // Landscape tablets inflate a different drawer and navigation view pair, and all later
        // code uses whichever pair was chosen here.
        if (isLandscapeTablet()) {
            drawerLayout = findViewById(R.id.drawer_layout_land);
            navigationView = findViewById(R.id.nav_view_land);
        } else {
            drawerLayout = findViewById(R.id.drawer_layout);
            navigationView = findViewById(R.id.nav_view);
        }
        // Removing the hamburger title
        ActionBar ab = getSupportActionBar();
        if (null != ab) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setTitle("");
        }
        // initializing navigation menu
        handler = new Handler();
        NetworkManager.getInstance().addListener(networkListener);
        // The toggle links the drawer to the toolbar's hamburger button, and both open and close
        // hide the keyboard and move focus to the navigation view.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string
                .KNavDrawerOpen,
                R.string
                        .KNavDrawerClose) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                hideSoftKeyBoard();
                navigationView.requestFocus();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                hideSoftKeyBoard();
                navigationView.requestFocus();
            }
        };
        //Setting the actionbarToggle to drawer layout
        drawerLayout.addDrawerListener(drawerToggle);
        //calling sync state is necessary or else your hamburger icon wont show up
        drawerToggle.syncState();
        // Drawer item taps go to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        // On landscape tablets the drawer is locked open and the up indicator removed, so the menu
        // stays permanently visible beside the content.
        if (isLandscapeTablet() && ab != null) {
            ab.setHomeAsUpIndicator(null);
            ab.setDisplayHomeAsUpEnabled(false);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }

        //Loads the nav menu header
        loadNavHeader();

        if (findViewById(R.id.fragment_container) != null) {
            // if we are being re-initialized after being shut down then restore the last state
            // After recreation the FragmentManager restores the previous fragment, so no start
            // screen is set on this path.
            Intent intentFromWidget = savedInstanceState == null ? getIntent() : null;
            // The launch intent's extras pick the first screen, checked in this order: a deeplink
            // query, text with a notification flag, a login deeplink, plain shared text, otherwise
            // home. Order matters: an intent with both EXTRA_TEXT and the notification key takes
            // the second branch, not the plain-text one.
            if (intentFromWidget != null) {
                if (intentFromWidget.hasExtra("DEEPLINK_SEARCHED_QUERY")) {
                    handleDeeplinkSearch(intentFromWidget);
                } else if (intentFromWidget.hasExtra(Intent.EXTRA_TEXT) && intentFromWidget.hasExtra(getString(R.string.Notification_KEY))) {
                    // onSearchEvent, called synchronously on the next line, reads this flag when
                    // offline: a true value is cleared and the offline database lookup is skipped.
                    boolean fromNotification = intentFromWidget.getBooleanExtra(getString(R.string.Notification_KEY), false);
                    SynPreferences.getInstance().setStartQuery(fromNotification);
                    onSearchEvent(new StartSearchEvent(getTargetLanguage().getLanguageCode(), intentFromWidget.getExtras().getString(Intent.EXTRA_TEXT), false, false, false));
                } else if (intentFromWidget.hasExtra("DEEPLINK_FROM_LOGIN")) {
                    LoginFragment loginFragment = new LoginFragment();
                    changeFragment(loginFragment);
                } else if (intentFromWidget.hasExtra(Intent.EXTRA_TEXT)) {
                    // Plain shared text only passes the word to a new results fragment as an
                    // argument; no performSearch call is made here.
                    String stringExtra = intentFromWidget.getStringExtra(Intent.EXTRA_TEXT);


                    SearchResultsFragment fragment = new SearchResultsFragment();
                    Bundle args = new Bundle();
                    args.putString(getString(R.string.notification_syn_key), stringExtra);
                    fragment.setArguments(args);

                    changeFragment(fragment);
                    LogHelper.logThis(LOG_TAG, "onCreate: searched word is: " + stringExtra);
                } else {
                    navItemIndex = 0;
                    CURRENT_TAG = homeTag;
                    navigateToSelectedItem();
                }
            } else if (savedInstanceState == null) {
                navItemIndex = 0;
                CURRENT_TAG = homeTag;
                navigateToSelectedItem();
            }
        }
        // Both flags are reset once start-up routing is done, so later searches never see a
        // start-query value left over from launch.
        SynPreferences.getInstance().setStartQuery(false);
        SynPreferences.getInstance().setAppRecreated(false);
        fabSpeedDial.setMenuListener(this);

        // getTargetLanguage never returns null, because it falls back to English and stores that
        // choice.
        SynLanguage language = getTargetLanguage();
        if(language!=null)
        {
            changeTopBarLogo(REPHRASE_LANGUAGES.contains(language.getLanguageCode()));
        }
    }

    /**
     * Starts a search for the query received through a deeplink
     */
    public final void handleDeeplinkSearch(Intent intent) {
        // Searches the deeplink query in the current target language, as if typed.
        String query = intent.getStringExtra("DEEPLINK_SEARCHED_QUERY");
        onSearchEvent(new StartSearchEvent(getTargetLanguage().getLanguageCode(), query, false, false, false));
    }

    public final void initSupportedLocales() {
        // Order matters: findSupportedLocale returns the first entry whose text starts with the
        // given code.
        supportedLocales = new ArrayList<>();
        supportedLocales.add("en-US");
        supportedLocales.add("fr-FR");
        supportedLocales.add("es-ES");
        supportedLocales.add("pt-PT");
        supportedLocales.add("de-DE");
        supportedLocales.add("ar-SA");
        supportedLocales.add("it-IT");
        supportedLocales.add("ru-RU");
        supportedLocales.add("pl-PL");
        supportedLocales.add("ro-RO");
        supportedLocales.add("nl-NL");
        supportedLocales.add("ja-JP");
        supportedLocales.add("he-IL");
    }

    /**
     * Applies the scale to the configuration and recomputes scaledDensity from density so that sp
     * sizes follow it. For example, scale 1.3 with density 2.0 gives scaledDensity 2.6.
     */
    public void adjustFontScale(Configuration configuration, float scale) {
        configuration.fontScale = scale;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the listener registration in onCreate.
        NetworkManager.getInstance().removeListener(networkListener);
    }

    /**
     * Registers to the event bus and initializes the progress dialog
     */
    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only while started. A non-sticky event posted while stopped is
        // lost; the sticky ChangeMyAccountFragmentEvent is delivered on the next registration.
        EventBus.getDefault().register(this);
        // Builds the dialog that search handlers show.
        initProgressDialog();
    }

    // region event

    /**
     * Initializes the progress dialog
     */
    public final void initProgressDialog() {
        // Only builds the dialog when none exists, so repeated calls during one started period
        // reuse it.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this, R.style.AlertDialogLoading);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage(getString(R.string.KSearching));
        }
    }

    /**
     * Dismisses the progress dialog
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressDialogDismissEvent(ProgressDialogDismissEvent event) {
        // Lets fragments end the loading state that a search started.
        dismissProgressDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters before dismissing. The null assignment makes the next onStart build a new
        // dialog.
        EventBus.getDefault().unregister(this);
        dismissProgressDialog();
        pDialog = null;
    }

    /**
     * Show the progress dialog
     */
    private void showProgressDialog() {
        // Does nothing between onStop and onStart, when pDialog is null.
        if (pDialog != null) {
            pDialog.show();
        }
    }

    /**
     * Dismiss the progress dialog
     */
    private void dismissProgressDialog() {
        // Dismiss is only attempted while the dialog is showing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Called for a groupable search
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupableSearchEvent(GroupableSearchEvent event) {
        // -1 and a null CURRENT_TAG mark a search screen, which is not a drawer entry.
        navItemIndex = -1;
        CURRENT_TAG = null;
        setDrawerAndFabStatus();
        // without internet, first look for this term in the history
        if (!isInternetConnected()) {
            // Offline, a single matching history record is shown directly. Zero or several matches
            // fall through to a normal search with the progress dialog.
            List<SynonymResponse> synonymsFromHistory = SynUtils.getHistoryRecord(event.getQuery(), event.getLanguageCode());
            if (synonymsFromHistory != null && synonymsFromHistory.size() == 1) {
                onShowFromHistory(new ShowFromHistory(synonymsFromHistory.get(0)));
                return;
            }
        }
        // This class dismisses the dialog on ProgressDialogDismissEvent or in onStop.
        showProgressDialog();
        // This is looked up by SearchResultsFragment.TAG, and the new fragment below is added with
        // that tag, so later groupable searches find it.
        SearchResultsFragment resultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag(SearchResultsFragment.TAG);

        // An existing results fragment is reused and only re-searched; a new one is created,
        // searched and then placed in the container.
        if (resultsFragment != null) {
            hideSoftKeyBoard();
            resultsFragment.performSearch(event.getQuery(), false, null, true, event.getLanguageCode(), false, false, false, null, false, null, true, false, false, false, isInternetConnected(), getApplicationContext(), true);
            resultsFragment.setGroupableMode();
        } else {
            SearchResultsFragment searchResultsFragment = new SearchResultsFragment();
            // Retaining the instance keeps this fragment object across configuration changes
            // instead of recreating it.
            searchResultsFragment.setRetainInstance(true);
            hideSoftKeyBoard();
            // performSearch runs before the fragment is attached, with the application context
            // passed in as an argument.
            searchResultsFragment.performSearch(event.getQuery(), false, null, true, event.getLanguageCode(), false, false, false, null, false, null, true, false, false, false, isInternetConnected(), getApplicationContext(), true);
            changeFragment(searchResultsFragment, SearchResultsFragment.TAG);
            // Groupable mode is switched on after the search call in both branches.
            searchResultsFragment.setGroupableMode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEventFromFavourites(StartSearchEventFavourites startSearchEventFromHistory) {
        // Re-runs a favourite using the language, offline flag, section and merge setting stored
        // with the saved response.
        navItemIndex = -1;
        CURRENT_TAG = null;
        SynonymResponse synonymResponse = startSearchEventFromHistory.getSynonymResponse();
        setDrawerAndFabStatus();
        showProgressDialog();
        String searchLangCode = synonymResponse.getSearchLanguageCode();
        String section = startSearchEventFromHistory.getSection();
        SearchResultsFragment resultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag(SearchResultsFragment.TAG);
        if (resultsFragment != null) {
            hideSoftKeyBoard();
            resultsFragment.performSearch(synonymResponse.getSearch(), false, null, true, searchLangCode, true, synonymResponse.isSearchedOffline(), false, section, false, null, true, false, synonymResponse.isMergeClusters(), false, isInternetConnected(), getApplicationContext(), true);
        } else {
            SearchResultsFragment searchResultsFragment = new SearchResultsFragment();
            hideSoftKeyBoard();
            searchResultsFragment.performSearch(synonymResponse.getSearch(), false, null, true, searchLangCode, true, synonymResponse.isSearchedOffline(), false, section, false, null, true, false, synonymResponse.isMergeClusters(), false, isInternetConnected(), getApplicationContext(), true);
            changeFragment(searchResultsFragment, SearchResultsFragment.TAG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEventFromHistory(StartSearchEventHistory startSearchEventFromHistory) {
        // Shows a history entry: the stored response is shown at once unless it recorded no
        // results. An existing fragment only receives the stored response; a new one also runs
        // performSearch before being placed. No progress dialog is shown here.
        navItemIndex = -1;
        CURRENT_TAG = null;
        SynonymResponse synonymResponse = startSearchEventFromHistory.getSynonymResponse();
        setDrawerAndFabStatus();
        SearchResultsFragment resultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag(SearchResultsFragment.TAG);
        if (resultsFragment != null) {
            hideSoftKeyBoard();
            if (!synonymResponse.isNoResultsFound()) {
                resultsFragment.setSynonymeResponseFromDB(synonymResponse);
            }
        } else {
            SearchResultsFragment searchResultsFragment = new SearchResultsFragment();
            hideSoftKeyBoard();
            if (!synonymResponse.isNoResultsFound()) {
                searchResultsFragment.setSynonymeResponseFromDB(synonymResponse);
            } else {
                LogHelper.logThis(LOG_TAG, "onSearchEventFromHistory: " + synonymResponse.getSearch());
            }
            searchResultsFragment.performSearch(synonymResponse.getSearch(), false, null, true, synonymResponse.getSearchLanguageCode(), false, synonymResponse.isSearchedOffline(), false, null, false, null, true, false, true, false, isInternetConnected(), getApplicationContext(), true);
            changeFragment(searchResultsFragment, SearchResultsFragment.TAG);
        }
    }

    /**
     * Called for searching normally by writing or long tap
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(StartSearchEvent startSearchEvent) {
        // Keyboard is hidden first, before the offline gate, so it closes even when the search is
        // refused.
        hideSoftKeyBoard();
        SearchResultsFragment resultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag(SearchResultsFragment.TAG);

        // Offline gate. For example, offline with a stored count of 10 and account type 1: 10 >=
        // 10 and 1 != 2, so the dialog is shown and nothing else happens. Account type 2 always
        // passes this check.
        if (!isInternetConnected() && SynPreferences.getInstance().getNumOfOfflineSynonmsSearch() >= SEARCHES_FREE && getAccountType2() != 2) {
            LogHelper.logThis(LOG_TAG, "onSearchEvent: inside !isInternetconnected && !isOfflineSearchLimitReached");
            showFreeSynonmsOfflineReachedAlertDialog();
            return;
        }
        LogHelper.logThis(LOG_TAG, "onSearchEvent: here");
        // Past the gate, the screen becomes a search screen with no drawer item checked.
        navItemIndex = -1;
        CURRENT_TAG = null;
        setDrawerAndFabStatus();
        if (!isInternetConnected()) {
            // The preference counter is incremented before the lookup. checkSearchLimit then works
            // on the separate counter behind getNumberOfOfflineSearches2, and may increment it or
            // show the trial-finished dialog.
            SynPreferences.getInstance().increaseNumOfOfflineSynonmsSearch(1);
            checkSearchLimit();
            LogHelper.logThis(LOG_TAG, "onSearchEvent: not connected");
            // A single history match is shown directly, as in onGroupableSearchEvent.
            List<SynonymResponse> synonymsFromHistory = SynUtils.getHistoryRecord(startSearchEvent.getQuery(), startSearchEvent.getLanguageCode());
            if (synonymsFromHistory != null && synonymsFromHistory.size() == 1) {
                onShowFromHistory(new ShowFromHistory(synonymsFromHistory.get(0)));
                return;
            }
            AssetManager assetManager = getResources().getAssets();
            InputStream inputStream = null;
            try {
                // A search started from a notification at launch clears the flag and skips the
                // database lookup entirely.
                if (SynPreferences.getInstance().getStartQuery()) {
                    SynPreferences.getInstance().setStartQuery(false);
                } else {
                    showProgressDialog();
                    // The stream only checks that an offline database exists for this language. A
                    // missing asset throws IOException and the no-results screen is shown.
                    inputStream = assetManager.open("data/offline" + startSearchEvent.getLanguageCode() + ".realm");

                    // Opens the bundled per-language database asynchronously. On first open it is
                    // copied from the asset of the same name, with SynRealmMigration and schema
                    // version 3. The callbacks arrive later on this thread's looper, after this
                    // method has returned.
                    Realm.getInstanceAsync(new RealmConfiguration.Builder()
                                    .migration(new SynRealmMigration())
                                    .name("offline" + startSearchEvent.getLanguageCode() + ".realm")
                                    .assetFile("data/offline" + startSearchEvent.getLanguageCode() + ".realm")
                                    .schemaVersion(3)
                                    .build()
                            , new Realm.Callback() {
                                @Override
                                public void onError(Throwable exception) {
                                    LogHelper.logThis(LOG_TAG, String.valueOf(exception));
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onSuccess(Realm realm) {
                                    WhereDatabaseCondition whereDatabaseCondition = new WhereDatabaseCondition();
                                    // The lookup filters stored responses on the search field with
                                    // the typed query.
                                    whereDatabaseCondition.put("search", startSearchEvent.getQuery());
                                    // Stored in a field with the results of this lookup.
                                    searchResults = SynRealmManager.getInstance().fetchAllWithRealmInstance(SynonymResponse.class, whereDatabaseCondition, realm);
                                    // The first match is shown as an offline result. With no match
                                    // and no network, the no-results screen is shown; with no
                                    // match but a network reported, nothing is shown here.
                                    if (searchResults.size() > 0) {
                                        onShowFromHistory(new ShowFromHistory(searchResults.get(0)));
                                    } else if (!isNetworkAvailable()) {
                                        onNoInternetAndNoResultsFound(new NoResultsWhenNoInternet());
                                    }
                                    try {
                                        // If close throws IllegalStateException, the setStartQuery
                                        // call after it in the same try is skipped, and the
                                        // exception is logged.
                                        realm.close();
                                        SynPreferences.getInstance().setStartQuery(false);
                                    } catch (IllegalStateException ex) {
                                        ex.printStackTrace();
                                    }
                                    dismissProgressDialog();
                                }
                            });
                }
            } catch (IOException e) {
                // A missing asset for this language ends here. The finally block still closes the
                // stream and dismisses the dialog before the return completes.
                onNoInternetAndNoResultsFound(new NoResultsWhenNoInternet());
                return;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                dismissProgressDialog();
            }
        } else {
            // Online searches always show the progress dialog, and the long-tap flag is set on the
            // fragment before performSearch in both branches.
            showProgressDialog();
            if (resultsFragment != null) {
                hideSoftKeyBoard();
                resultsFragment.setWasLongTap(startSearchEvent.isLongTap());
                resultsFragment.performSearch(startSearchEvent.getQuery(), false, null, true, null, false,
                        false, startSearchEvent.isFromVoiceSearch(), null, startSearchEvent.isFromLanguageSearch(), null,
                        true, false, true, startSearchEvent.isFromBackPressed(), isInternetConnected(), getApplicationContext(), startSearchEvent.isShouldIncreaseRephraseCounter());
                LogHelper.logThis(LOG_TAG, "onSearchEvent: fragment called");
            } else {
                SearchResultsFragment searchResultsFragment = new SearchResultsFragment();
                searchResultsFragment.setRetainInstance(true);
                hideSoftKeyBoard();
                searchResultsFragment.setWasLongTap(startSearchEvent.isLongTap());
                searchResultsFragment.performSearch(startSearchEvent.getQuery(), false, null, true, null, false,
                        false, startSearchEvent.isFromVoiceSearch(), null, startSearchEvent.isFromLanguageSearch(), null,
                        true, false, true, startSearchEvent.isFromBackPressed(), isInternetConnected(), getApplicationContext(), startSearchEvent.isShouldIncreaseRephraseCounter());
                changeFragment(searchResultsFragment, SearchResultsFragment.TAG);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenReversoTranslationEvent(OpenReversoTranslationEvent event) {
        // Opens WebViewActivity with the event's case and query under the two keys declared as
        // fields.
        Intent webViewIntent = new Intent(BaseActivity.this, WebViewActivity.class);
        webViewIntent.putExtra(WEB_VIEW_GENERATOR_KEY, event.getForWhatCase());
        webViewIntent.putExtra(WEB_VIEW_GENERATOR_QUERY_KEY, event.getQuery());
        startActivity(webViewIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenConjugatorEvent(OpenConjugatorEvent event) {

        // The analytics event is recorded before the conjugation screen starts.
        SYNAnalytics.getInstance().recordResultsEvent("conjugation", null, 0);

        Intent conjugatorIntent = new Intent(BaseActivity.this, ConjugationActivity.class);
        // The query is trimmed of surrounding whitespace before it is sent as the word extra.
        String search = event.getQuery().trim();
        conjugatorIntent.putExtra("word", search);
        conjugatorIntent.putExtra("language", event.getLanguageCode());
        startActivity(conjugatorIntent);
    }

    /**
     * Called when a banner is clicked
     */
    @Subscribe
    public void onBannerClickEvent(OnBannerClickEvent event) {
        // With no threadMode, EventBus calls this on the posting thread, so the event has to be
        // posted from the main thread for the visibility change to be allowed.
        hideFabButton();
    }

    /**
     * Shows a search result taken from the history or the offline database
     *
     * @param startSearchEventFromHistory {@link ShowFromHistory}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFromHistory(ShowFromHistory startSearchEventFromHistory) {
        // Shows a stored or offline response in the results fragment. An existing fragment is
        // updated in place; a new one is placed only after it has been filled.
        navItemIndex = -1;
        CURRENT_TAG = null;
        setDrawerAndFabStatus();
        SearchResultsFragment resultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag(SearchResultsFragment.TAG);
        boolean isNewFragment = false;
        if (resultsFragment == null) {
            resultsFragment = new SearchResultsFragment();
            hideSoftKeyBoard();
            isNewFragment = true;
        }
        // Turns on the offline banner in the results fragment.
        resultsFragment.changeVisibilityOfSynonmsOfflineResultLayout(true);
        // The text is formatted with the current offline count and SEARCHES_FREE. Bold and the
        // premium colour cover everything before the first hyphen: if the hyphen is at index 6,
        // characters 0 to 5 are styled. With no hyphen, indexOf gives -1 and setSpan throws.
        String text = BaseActivity.this.getString(R.string.OfflineResultFreeTrialLeftX, SynPreferences.getInstance().getNumOfOfflineSynonmsSearch(), SEARCHES_FREE);
        SpannableStringBuilder concat = new SpannableStringBuilder(text);
        StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD);
        concat.setSpan(bold, 0, text.indexOf("-"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        concat.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.premiumTextColor)), 0, text.indexOf("-"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resultsFragment.setSynonmsOfflineResultText(concat);
        resultsFragment.setSynonymeResponseFromDB(startSearchEventFromHistory.getSynonymResponse());
        if (isNewFragment) {
            changeFragment(resultsFragment, SearchResultsFragment.TAG);
        }
    }

    /**
     * Displays the home view
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToHomeEvent(GoToHomeFragmentEvent event) {
        // Checks the home item and hides the speed dial directly, without going through
        // navigateToSelectedItem.
        navigationView.getMenu().getItem(0).setChecked(true);
        navItemIndex = 0;
        fabSpeedDial.setVisibility(View.GONE);
        // A home fragment found under the home_frame id is kept; only when none is found is a new
        // one placed.
        HomeFragment homeFragment = (HomeFragment) this.getSupportFragmentManager().findFragmentById(R.id.home_frame);
        if (homeFragment == null) {
            changeFragment(new HomeFragment());
        }
    }

    /**
     * Returns to the settings fragment when logging in or registering
     *
     * @param event {@link GoToSettingsFromLoginEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToSettingsFromLoginEvent(GoToSettingsFromLoginEvent event) {
        // A settings fragment found under the settings_frag id is kept, and only the keyboard is
        // hidden.
        SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_frag);
        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment();
            hideSoftKeyBoard();
            changeFragment(settingsFragment);
        } else {
            hideSoftKeyBoard();
        }
    }

    /**
     * Listener for the connection to Facebook
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginWithFacebookEvent(LoginWithFacebookEvent loginWithFacebookEvent) {
        // The flag is set at once, so further events are ignored until a callback or onResume
        // clears it.
        if (!loginInProgress) {
            loginInProgress = true;

            // Offline, the attempt is abandoned and the flag cleared again.
            if (!isInternetConnected()) {
                // no internet
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.KNoInternetConnection), Toast.LENGTH_LONG);
                toast.show();
                loginInProgress = false;
                return;
            }
            // A new CallbackManager is made for each attempt. onActivityResult forwards request
            // codes it does not handle itself to this manager.
            callbackManager = CallbackManager.Factory.create();
            // The login screen starts first; its result arrives later through onActivityResult, by
            // which time the callback below has been registered.
            LoginManager.getInstance().logInWithReadPermissions(BaseActivity.this, Arrays.asList("email", "public_profile"));
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.d(LOG_TAG, "onSuccess: called");
                    final AccessToken accessToken = loginResult.getAccessToken();
                    // After login, a Graph "me" request with the fields below is run
                    // asynchronously, and its answer goes to onFacebookDataReceived.
                    GraphRequest request = GraphRequest.newMeRequest(accessToken, (object, response) -> onFacebookDataReceived(accessToken, object, response));
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "email,first_name,last_name,picture.type(large)");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    Log.d(LOG_TAG, "onCancel: cancel");
                    // Cancel and error only record analytics and clear the guard; no message is
                    // shown.
                    SYNAnalytics.getInstance().recordAccountEvent("fbconnect", "cancel", 0);
                    loginInProgress = false;
                }

                @Override
                public void onError(FacebookException error) {
                    Log.d(LOG_TAG, "onError: called");
                    SYNAnalytics.getInstance().recordAccountEvent("fbconnect", "error-login", 0);
                    loginInProgress = false;
                }
            });
        }
    }

    private void onFacebookDataReceived(AccessToken accessToken, JSONObject object, GraphResponse response) {
        // A null profile object ends the attempt and clears the guard. Otherwise the profile is
        // turned into a FacebookUser and sent with the token to loginWithFacebook.
        if (object != null) {
            SYNAnalytics.getInstance().recordAccountEvent("fbconnect", "success", 0);
            FacebookUser facebookUser = new FacebookUser(object);
            loginWithFacebook(accessToken.getToken(), facebookUser);
        } else {
            loginInProgress = false;
            SYNAnalytics.getInstance().recordAccountEvent("fbconnect", "error-getData", 0);
        }
    }

    /**
     * Calls the server when the connection with reverso account is made
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginWithReversoAccount(LoginWithReversoEvent loginWithReversoEvent) {
        // Email and password login. Without a connection a toast is shown and loginInProgress is
        // cleared, although this path never sets it.
        if (!isInternetConnected()) {
            // no internet
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.KNoInternetConnection), Toast.LENGTH_LONG);
            toast.show();
            loginInProgress = false;
        } else {
            SynManager.getInstance().login(loginWithReversoEvent.getEmail(), loginWithReversoEvent.getPassword(), new RetrofitCallback() {
                @Override
                public String onSuccess(Object response, int statusCode) {
                    // Only 200 logs the user in. The listed error statuses (401, 403, 500, 400)
                    // and any other status only record analytics, if that, and show no message.
                    if (statusCode == 200) {
                        SYNAnalytics.getInstance().recordAccountEvent("reversologin", "success", 0);
                        final SynUser synUser = new SynUser((LoginResponse) response);
                        synUser.setId(1);
                        synUser.setLoginType(LoginType.REVERSO);
                        //save user to realm
                        SynRealmManager.getInstance().addObject(synUser);
                        MyAccountFragment myAccountFragment = new MyAccountFragment();
                        // Unlike the social logins, this path hides the speed dial before showing
                        // the account screen.
                        fabSpeedDial.setVisibility(View.GONE);
                        changeFragment(myAccountFragment);
                        loadNavHeader();
                    } else if (statusCode == 401) {
                        SYNAnalytics.getInstance().recordAccountEvent("reversologin", "error_user_not_found", 0);
                        //user doesn't exist
                    } else if (statusCode == 403) {
                        SYNAnalytics.getInstance().recordAccountEvent("reversologin", "error_innactive_account", 0);
                        //inactive account
                    } else if (statusCode == 500) {
                        SYNAnalytics.getInstance().recordAccountEvent("reversologin", "error_system_error", 0);
                        //system error
                    } else if (statusCode == 400) {
                        SYNAnalytics.getInstance().recordAccountEvent("reversologin", "error_bad_request", 0);
                        //bad request
                    }
                    return null;
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Toast.makeText(getApplicationContext(), getString(R.string.KNoInternetConnection), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Called when the Google connection failes on sign in
     *
     * @param connectionResult the error
     */
    private void onGoogleConnectionFailed(ConnectionResult connectionResult) {
        // Called by the auto-managed Google client when its connection fails; later Google login
        // events then start no sign-in intent.
        googleConnectionOk = false;
    }

    /**
     * Shows the home screen
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadSearchFragmentEvent(LoadHomeFragmentEvent loadSearchFragmentEvent) {
        // Same path as choosing the home item in the drawer.
        navItemIndex = 0;
        CURRENT_TAG = homeTag;
        navigateToSelectedItem();
    }

    /**
     * Shows the history screen
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadHistoryFragmentEvent(LoadHistoryFragmentEvent loadHistoryFragmentEvent) {
        // Same path as choosing the history item in the drawer.
        navItemIndex = 1;
        CURRENT_TAG = historyTag;
        navigateToSelectedItem();
    }

    /**
     * Shows the register screen
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignUpEvent(SignUpEvent signUpEvent) {
        // Adds the register screen on top of the current one with a back-stack entry, unlike
        // changeFragment.
        addFragment(new RegisterFragment(), RegisterFragment.TAG);
    }

    /**
     * Replaces the main fragment when the menu item is selected
     *
     * @param menuItem the {@link MenuItem }
     * @return returns true when the event is consumed
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The keyboard is hidden at once, while the screen change waits 200 ms on a new local
        // Handler; the drawer close below starts immediately.
        hideSoftKeyBoard();
        // check to see which item was being clicked and perform appropriate action
        final int id = menuItem.getItemId();
        Handler handler = new Handler();
        handler.postDelayed(() -> handleNavigationItem(id), 200);

        // On landscape tablets the drawer is locked open and is left as it is.
        if (!isLandscapeTablet())
            if (drawerLayout.isDrawerOpen(GravityCompat.START))
                drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shows the screen for the selected menu item
     *
     * @param id selected menu item id
     */
    private void handleNavigationItem(int id) {
        // Maps each drawer item to its navItemIndex and tag before navigating. The game item
        // starts a separate activity and leaves navItemIndex unchanged. Unknown ids do nothing.
        switch (id) {
            case R.id.nav_home:
                drawerLayout.setSelected(true);
                navItemIndex = 0;
                CURRENT_TAG = homeTag;
                navigateToSelectedItem();
                break;
            case R.id.nav_history:
                navItemIndex = 1;
                CURRENT_TAG = historyTag;
                navigateToSelectedItem();
                break;
            case R.id.nav_favourites:
                // show fav
                navItemIndex = 2;
                CURRENT_TAG = favouritesTag;
                navigateToSelectedItem();
                break;
            case R.id.nav_settings:
                // show settings
                drawerLayout.setSelected(true);
                navItemIndex = 4;
                CURRENT_TAG = settingsTag;
                navigateToSelectedItem();
                break;
            case R.id.nav_game:
                drawerLayout.setSelected(true);
                CURRENT_TAG = gameTag;
                startActivity(new Intent(BaseActivity.this, InitGameActivity.class));
                break;
            case R.id.nav_account:
                // show account
                drawerLayout.setSelected(true);
                navItemIndex = 5;
                CURRENT_TAG = accountTag;
                navigateToSelectedItem();
                break;
            default:
                break;
        }
    }

    /**
     * Called when back button is pressed
     */
    @Override
    public void onBackPressed() {

        if (getFragmentManager().getBackStackEntryCount() == 0)
            navigationView.setCheckedItem(R.id.nav_home);

        // A toolbar hidden earlier is shown again on any Back press.
        ActionBar ab = getSupportActionBar();
        if (null != ab && !ab.isShowing()) {
            ab.show();
        }

        // Landscape tablets always use the default Back behaviour, without the per-screen routing
        // below.
        if (isLandscapeTablet()) {
            super.onBackPressed();
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // Back from search results restores the previous search stored in Realm, deleting it
            // first, and searches it again with the last event flag set. If none is stored, or any
            // step throws, the home screen is shown.
            if (fragment instanceof SearchResultsFragment) {
                try {
                    SynPreviousSearch synPreviousSearch = SynRealmManager.getInstance().fetchObject(SynPreviousSearch.class, null);
                    SynRealmManager.getInstance().deleteObject(SynPreviousSearch.class, null);
                    onSearchEvent(new StartSearchEvent(synPreviousSearch.getLanguageCode(), synPreviousSearch.getQuery(), false, false, true));
                } catch (Exception e) {
                    e.printStackTrace();
                    onGoToHomeEvent(new GoToHomeFragmentEvent());
                }
            } else if (fragment instanceof HistoryFragment) {
                onGoToHomeEvent(new GoToHomeFragmentEvent());
            } else if (fragment instanceof FavouritesFragment) {
                onGoToHomeEvent(new GoToHomeFragmentEvent());
            } else if (fragment instanceof SettingsFragment) {
                onGoToHomeEvent(new GoToHomeFragmentEvent());
            } else if (fragment instanceof LoginFragment) {
                // Back from login returns to settings; history, favourites, settings and account
                // screens all return home.
                onGoToSettingsFromLoginEvent(new GoToSettingsFromLoginEvent());
            } else if (fragment instanceof MyAccountFragment) {
                onGoToHomeEvent(new GoToHomeFragmentEvent());
            } else {
                super.onBackPressed();
            }
        }
    }


    /**
     * Shows the search results screen without results when there is no internet
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoInternetAndNoResultsFound(NoResultsWhenNoInternet searchEvent) {
        // Shows the results screen with a null response, used when offline and nothing was found.
        navItemIndex = -1;
        CURRENT_TAG = null;
        setDrawerAndFabStatus();
        SearchResultsFragment searchResultsFragment = (SearchResultsFragment) getSupportFragmentManager().findFragmentByTag(SearchResultsFragment.TAG);
        boolean shouldAddToBackStack = false;
        if (searchResultsFragment == null) {
            searchResultsFragment = new SearchResultsFragment();
            shouldAddToBackStack = true;
            hideSoftKeyBoard();
        }
        searchResultsFragment.setSynonymeResponseFromDB(null);
        // Only a newly created fragment is placed with replace; an existing one was already
        // updated in place.
        if (shouldAddToBackStack)
            changeFragment(searchResultsFragment, SearchResultsFragment.TAG);
    }

    public void showFreeSynonmsOfflineReachedAlertDialog() {

        // Shown by the offline gate in onSearchEvent; the button only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(BaseActivity.this).create();
        alertDialog.setMessage(getResources().getString(R.string.OfflineResultFreeTrialFinished));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(android.R.string.ok),
                (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    /**
     * When a new language is selected the drawer is cleared and inflated with new
     * translations
     *
     * @param onChangeLanguageEvent {@link OnChangeLanguageEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChanged(OnChangeLanguageEvent onChangeLanguageEvent) {
        // Rebuilding the menu from its resource picks up titles in the new language; checked
        // states set earlier are not carried over.
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.activity_base_drawer);
    }

    public void showAlertDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(BaseActivity.this).create();
        alertDialog.setMessage(getResources().getString(R.string.OfflineResultFreeTrialFinished));
        // Same message as the offline gate dialog, shown by checkSearchLimit, with a hard-coded
        // button label.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> BaseActivity.onTrialDialogDismissed(dialog, which));
        alertDialog.show();
    }

    /**
     * Shows the alert dialog when the user use up all his free synonyms searches in offline mode
     */
    public final void checkSearchLimit() {
        // Per account type, the stored count is compared with the limit. For example, type 0 with
        // a count of 9: 9 < 10, so the count is incremented; with 10, the dialog is shown instead.
        // Other types are not counted.
        switch (UserHandler.accountType()) {
            case 0:
                if (getNumberOfOfflineSearches2() < SEARCHES_FREE) {
                    incrementOfflineSearchCount();
                } else {
                    showAlertDialog();
                }
                break;
            case 1:
                if (getNumberOfOfflineSearches2() < SEARCHES_LOGGED) {
                    incrementOfflineSearchCount();
                } else {
                    showAlertDialog();
                }
                break;
            default:
                // other account types have no offline search limit
                break;
        }
    }

    private static void onTrialDialogDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Increment searches in SharedPreferences
     */
    public final void incrementOfflineSearchCount() {
        // The stored value becomes searchCount plus one, not the stored value plus one, so it
        // depends on how searchCount was seeded in onCreate.
        searchCount++;
        SynPreferences.getInstance().setNumberOfSearches(searchCount);
    }

    public static void collapse(final View v) {
        // Height shrinks linearly from the measured height to 0 over 10 ms, and the view is hidden
        // on the final frame. Starting at 200 px, at interpolatedTime 0.5 the height is 200 - 100
        // = 100.
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(10);
        v.startAnimation(a);
    }

    public static void expand(final View v) {
        // Measures at the parent's width with no height limit. The measured height then becomes
        // the target height for growth.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starts from a height of 1 and grows linearly to targetHeight. On the final frame
        // WRAP_CONTENT is set, so later content changes resize the view. With targetHeight 120, at
        // 0.25 the height is 30.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = (interpolatedTime == 1 ? FrameLayout.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime));
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(10);
        v.startAnimation(a);
    }

    /**
     * Displays a sort dialog box
     */
    public final void showSortDialog() {
        // The order of these labels is the index stored as the sort preference and passed to
        // sortItems.
        String[] arraySort = {
                getString(R.string.fab_date_ascending),
                getString(R.string.fab_date_descending),
                getString(R.string.fab_language_and_date),
                getString(R.string.fab_language_az)
        };

        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (fragment instanceof HistoryFragment) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
            builder.setTitle(getString(R.string.fab_sort_title));
            // The saved choice is preselected. Picking an option stores its index, sorts the list
            // and closes the dialog.
            builder.setSingleChoiceItems(arraySort, SynPreferences.getInstance().getSortingForHistory(), (dialog, which) -> onHistorySortSelected(fragment, dialog, which));
            AlertDialog alert = builder.create();
            alert.show();
        } else if (fragment instanceof FavouritesFragment) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
            builder.setTitle(getString(R.string.fab_sort_title));
            builder.setSingleChoiceItems(arraySort, SynPreferences.getInstance().getSortingForFavorites(), (dialog, which) -> onFavouritesSortSelected(fragment, dialog, which));
            // Same flow as the history branch, with the favourites preference.
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private static void onHistorySortSelected(Fragment fragment, DialogInterface dialog, int which) {
        SynPreferences.getInstance().setSortingForHistory(which);
        ((HistoryFragment) fragment).sortItems(which);
        dialog.dismiss();
    }

    private static void onFavouritesSortSelected(Fragment fragment, DialogInterface dialog, int which) {
        SynPreferences.getInstance().setSortingForFavorites(which);
        ((FavouritesFragment) fragment).sortItems(which);
        dialog.dismiss();
    }

    /**
     * Opens dialog for user confirmation
     *
     * @param item the selected item
     * @return true when it should be consumed
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Handles the speed-dial actions. Delete asks for confirmation with dialogMessage, which
        // setDialogMessage must have set earlier or the dialog shows no message. Sort and filter
        // act at once.
        int itemId = item.getItemId();
        item.setChecked(true);
        if (itemId == R.id.action_delete) {
            AlertDialog alertDialog = new AlertDialog.Builder(BaseActivity.this, R.style.AlertDialogCustomDelete).create();
            alertDialog.setTitle(getString(R.string.fab_delete_title));
            alertDialog.setMessage(dialogMessage);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.KOk), (dialog, which) -> onDeleteAllConfirmed(dialog, which));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.KCancel), (dialog, which) -> onDeleteCancelled(dialog, which));
            alertDialog.show();
            return true;
        } else if (itemId == R.id.action_sort) {
            showSortDialog();
            return true;
        } else if (itemId == R.id.action_filter) {
            toggleSearchBar();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Cancel only closes the dialog, which AlertDialog does by itself.
     */
    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        // do nothing when we press cancel
    }

    @Override
    public void onMenuClosed() {
    }

    /**
     * Displays the search bar {@link HistoryFragment}, {@link FavouritesFragment}
     */
    public final void toggleSearchBar() {
        // Expands or collapses the filter bar of the current list screen, but only when that list
        // has entries. History counts non-favourite responses and favourites counts favourite
        // ones, both queried from Realm.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof HistoryFragment) {
            int historyNumber = SynRealmManager.getInstance().fetchAll(SynonymResponse.class, new WhereDatabaseCondition().put("isFavourite", Boolean.FALSE)).size();
            if (historyNumber > 0) {
                HistoryFragment fragmentHistory = (HistoryFragment) fragment;
                if (fragmentHistory.getContainerSearch().getVisibility() == View.GONE) {
                    expand(fragmentHistory.getContainerSearch());
                } else {
                    // The keyboard is hidden before collapsing, so it does not stay open over a
                    // hidden search field.
                    if (getCurrentFocus() != null) {
                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    collapse(fragmentHistory.getContainerSearch());
                }
            }
        } else if (fragment instanceof FavouritesFragment) {
            int favouritesNumber = SynRealmManager.getInstance().fetchAll(SynonymResponse.class, new WhereDatabaseCondition().put("isFavourite", Boolean.TRUE)).size();
            if (favouritesNumber > 0) {
                FavouritesFragment fragmentFavourites = (FavouritesFragment) fragment;
                if (fragmentFavourites.getContainerSearch().getVisibility() == View.GONE) {
                    expand(fragmentFavourites.getContainerSearch());
                } else {
                    if (getCurrentFocus() != null) {
                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    collapse(fragmentFavourites.getContainerSearch());
                }
            }
        }
    }

    /**
     * Deletes from {@link HistoryFragment} and {@link FavouritesFragment}
     */
    private void onDeleteAllConfirmed(DialogInterface dialog, int which) {
        // Runs only after the user confirms in the delete dialog.
        deleteAllHistoryOrFavourites();
    }

    /**
     * deletes all history/favourites and updates the UI
     */
    public final void deleteAllHistoryOrFavourites() {
        // Deletes by the isFavourite flag that matches the visible screen, then rebuilds that
        // list. On any other screen nothing is deleted.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof HistoryFragment) {
            // this goes to history
            SYNAnalytics.getInstance().recordHistoryEvent("deleteAll", null, 0);
            SynRealmManager.getInstance().deleteAll(SynonymResponse.class, new WhereDatabaseCondition().put("isFavourite", Boolean.FALSE));
            ((HistoryFragment) fragment).initRecycler();
        } else if (fragment instanceof FavouritesFragment) {
            // this goes to favs
            SYNAnalytics.getInstance().recordPhraseBookEvent("deleteAll", null, 0);
            SynRealmManager.getInstance().deleteAll(SynonymResponse.class, new WhereDatabaseCondition().put("isFavourite", Boolean.TRUE));
            ((FavouritesFragment) fragment).initRecycler();
        }
    }

    //endregion

    //region overriden methods

    /**
     * Navigates up when the home button is pressed
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button navigates to this activity's declared parent in the same
            // task.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isLandscapeTablet() {
        // True only when both the portrait-mode resource is false and the big-tablet resource is
        // true.
        return !getResources().getBoolean(R.bool.isPortraitMode) && getResources().getBoolean(R.bool.isBigTablet);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the saved index and tag override whatever onCreate set. Missing
        // values default to -1 and null, the search-screen state.
        navItemIndex = savedInstanceState.getInt("navItemIndex", -1);
        CURRENT_TAG = savedInstanceState.getString("CURRENT_TAG", null);
        languageCode = savedInstanceState.getString("languageEvent");
        setDrawerAndFabStatus();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground clears the Facebook guard, so a later login attempt can
        // start.
        loginInProgress = false;
        fabSpeedDial.setMenuListener(this);
    }

    @Override
    public boolean onPrepareMenu(NavigationMenu navigationMenu) {
        // Returning true lets the speed-dial menu open.
        return true; // Required to show menu
    }

    @Override
    public void onSearchFocus(Boolean hasFocus) {
        // A focused search field hides the toolbar, except on landscape tablets; losing focus
        // always shows it again.
        if (getSupportActionBar() != null) {
            if (hasFocus) {
                if (!isLandscapeTablet()) toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNavigationBack() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The same three keys are read back in onRestoreInstanceState.
        super.onSaveInstanceState(outState);
        outState.putString("languageEvent", languageCode);
        outState.putInt("navItemIndex", navItemIndex);
        outState.putString("CURRENT_TAG", CURRENT_TAG);
    }
    //endregion

    public void showLoginWithReversoAccount() {
        // Added on top with a back-stack entry, like the register screen.
        addFragment(new LoginReversoFragment(), LoginReversoFragment.TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginWithGoogleEvent(LoginWithGoogleEvent loginWithGoogleEvent) {
        // Offline, the Google flow is abandoned and its guard cleared.
        if (!isInternetConnected()) {
            // no internet
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.KNoInternetConnection), Toast.LENGTH_LONG);
            toast.show();
            googleSignInInProgress = false;
            return;
        }
        // Requesting an ID token with the client id resource makes the signed-in account carry the
        // token that loginWithGoogle sends to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.KGoogleClientId))
                .requestEmail()
                .build();
        try {
            // A new auto-managed client is built on each event; any exception while building is
            // logged and googleApiClient keeps its previous value.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, 1, this::onGoogleConnectionFailed)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // googleSignInInProgress stops duplicate sign-in screens. It is cleared on failure,
        // including server failure, and on logout.
        if (googleConnectionOk && !googleSignInInProgress) {
            googleSignInInProgress = true;
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            // Request code 30003 is matched in onActivityResult and routed to
            // handleGoogleSignInResult.
            startActivityForResult(signInIntent, 30003);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are routed by request code; 20002, the overlay settings screen,
        // is handled only when the result is not RESULT_OK.
        if (resultCode == RESULT_OK) {
            // Check which request we're responding to
            if (requestCode == 10001) {
                Log.d(LOG_TAG, "onActivityResult: languageCode:" + languageCode);
                analytics.recordScreen(SYNAnalytics.Screen.DICTATE, languageCode);
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognition result is used; the request asks for one result at
                // most.
                voiceQuery = results.get(0);
                // Word count for analytics: "hello big world" splits into 3 words.
                String[] searchWords = voiceQuery.split(" ");
                int nbWords = searchWords.length;
                // analytics
                SYNAnalytics.getInstance().recordFormEvent("voice_search", String.valueOf(nbWords), 0);
                Log.d(LOG_TAG, "onActivityResult: ");
                // The voice query is searched in the language stored by onStartVoiceSearchEvent,
                // with the voice flag set.
                onSearchEvent(new StartSearchEvent(languageCode, voiceQuery, true, false, false));
            } else if (requestCode == 30003) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleGoogleSignInResult(result);
            } else {
                // Other request codes go to the Facebook callback manager, which
                // onLoginWithFacebookEvent creates.
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 20002) {
            // Posted sticky so that a subscriber registering later still receives it.
            EventBus.getDefault().postSticky(new RefreshClipboardExtensionPermissionEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutGoogleEvent(GoogleLogoutEvent event) {
        // Clears the guard so the next Google login can open the sign-in screen.
        googleSignInInProgress = false;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChangeMyAccountFragment(ChangeMyAccountFragmentEvent event) {
        // Removing the sticky event on receipt makes it act only once, even though sticky events
        // are otherwise re-delivered to new registrations.
        EventBus.getDefault().removeStickyEvent(event);
        // goBack chooses settings; otherwise the login screen is shown. The header is then rebuilt
        // from Realm.
        changeFragment(event.goBack ? new SettingsFragment() : new LoginFragment());
        loadNavHeader();
    }

    public final void handleGoogleSignInResult(GoogleSignInResult result) {
        // A success with a null account does nothing, and googleSignInInProgress stays set.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                String idToken = acct.getIdToken();
                SYNAnalytics.getInstance().recordAccountEvent("googleconnect", "success", 0);
                loginWithGoogle(idToken, acct);
            }
        } else {
            // A failed sign-in clears the guard, records analytics and shows a short toast.
            googleSignInInProgress = false;
            SYNAnalytics.getInstance().recordAccountEvent("googleconnect", "error", 0);
            Toast.makeText(getApplicationContext(), "Login with Google failed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckClipboardExtensionPermission(CheckPermissionForClipboardEvent event) {
        // Opens the system overlay-permission screen for this package; the return is handled under
        // request code 20002.
        Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivityForResult(overlayIntent, 20002);
    }


    /**
     * This will start the voice input given the language set by the user by doing a longtap
     *
     * @param event {@link StartVoiceSearchEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartVoiceSearchEvent(StartVoiceSearchEvent event) {
        // The language is kept in a field so onActivityResult can use it when the recognizer
        // returns.
        languageCode = event.getLanguageCode();
        voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());
        voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        voiceIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // The recognizer gets a full locale tag derived from the app's language code.
        voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, findSupportedLocale(languageCode));
        try {
            startActivityForResult(voiceIntent, 10001); // 10001 is just a requestCode
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    public final String findSupportedLocale(String languageCode) {
        // Prefix match in list order: "fr" returns "fr-FR". A code with no entry, such as "zh",
        // falls back to "en-US".
        for (String locale : supportedLocales) {
            if (locale.startsWith(languageCode)) {
                return locale;
            }
        }
        return "en-US";
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartVoiceSettingsEvent(StartVoiceSettingsEvent event) {
        Intent intent = new Intent(this, VoiceSettingsActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartRudeSettingsActivity(StartRudeSettingsActivity event) {
        Intent intent = new Intent(this, RudeSettingsActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoHomeFromLanguageEvent(GoHomeFromLanguageEvent event) {
        // A home fragment found under the home_frame id is reused; either way it is marked as
        // coming from a language search before the replace.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.home_frame);
        if (homeFragment == null) {
            homeFragment = new HomeFragment();

        }
        homeFragment.setFromLanguageSearch(true);
        changeFragment(homeFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForgotPasswordEvent(ForgotPasswordEvent event) {
        ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
        changeFragment(forgotPasswordFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToLoginEvent(GoToLoginEvent event) {
        LoginFragment loginFragment = new LoginFragment();
        changeFragment(loginFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserContainerClickEvent(OnUserContainerClickEvent event) {
        // Opens the account screen when a stored user can be fetched, otherwise the login screen,
        // closing the drawer first.
        fabSpeedDial.setVisibility(View.GONE);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        try {
            SynRealmManager.getInstance().fetchObject(SynUser.class, null);
            changeFragment(new MyAccountFragment());
        } catch (Exception e) {
            e.printStackTrace();
            changeFragment(new LoginFragment());
        }
    }

    public final void loadUserFromRealm() {
        // The click listener is set again on each load, which is harmless because it replaces the
        // previous one.
        navHeaderView.setOnClickListener(BaseActivity::onUserContainerClicked);
        try {
            // getObject throwing IllegalArgumentException, or any other exception, shows the
            // logged-out header; a user object that is no longer valid does too.
            synUser = SynRealmManager.getInstance().getObject(SynUser.class);
            if (synUser.isValid()) {
                // The first load after creation queries the server; after updateNavHeaderUser sets
                // needsRefresh to false, later loads use the stored userInfo.
                if (needsRefresh) {
                    refreshUserDisplay();
                } else {
                    updateNavHeaderUser();
                }
            } else {
                showLoggedOutHeader();
            }
        } catch (IllegalArgumentException e) {
            showLoggedOutHeader();
        } catch (Exception e) {
            e.printStackTrace();
            showLoggedOutHeader();
        }
    }


    /**
     * If we are logged in and internet is connected we do a new fetch inside {@link #fetchUserInfo()}
     */
    public final void refreshUserDisplay() {
        // Without a network, or without a user, the header is drawn from whatever userInfo already
        // holds.
        if (isNetworkAvailable() && synUser != null) {
            fetchUserInfo();
        } else {
            updateNavHeaderUser();
        }
    }

    /**
     * Populates the navigation menu column though internet
     */
    public final void fetchUserInfo() {
        try {
            // On failure userInfo is set to null and the header is not redrawn. On success a null
            // body keeps the previous userInfo, but the header is still redrawn.
            SynManager.getInstance().getUserInfo(false, false, synUser.getAccessToken(), new RetrofitCallback() {
                @Override
                public void onFailure(Throwable throwable) {
                    userInfo = null;
                }

                @Override
                public String onSuccess(Object response, int statusCode) {
                    if (response != null) {
                        UserInfo userInfo = (UserInfo) response;
                        BaseActivity.this.userInfo = userInfo;
                    }
                    updateNavHeaderUser();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void updateNavHeaderUser() {
        // Cleared first, so later loadUserFromRealm calls skip the server fetch.
        needsRefresh = false;

        // copy the received user info into the stored user
        SynRealmManager.getInstance().getDefaultRealm().executeTransaction(this::saveUserToRealm);

        // The large profile picture arrives as Base64 text, decoded straight into a bitmap. It
        // replaces the default image and hides the premium icon, which the check further down may
        // show again.
        if (userInfo != null && userInfo.getProfilePicLarge() != null && !userInfo.getProfilePicLarge().isEmpty()) {
            byte[] decodedString = Base64.decode(userInfo.getProfilePicLarge(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            profileImageView.setImageBitmap(decodedByte);
            premiumIcon.setVisibility(View.GONE);
            defaultProfileImageView.setVisibility(View.GONE);
            profileImageView.setVisibility(View.VISIBLE);
        }

        if (userInfo != null) {
            try {
                // Premium status is checked before the name and premium date are shown; any
                // exception is logged and the rest still runs.
                UserHandler.checkUserPremium(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            userNameView.setText(String.format("%s", userInfo.getName()));
            Calendar todayDate = Calendar.getInstance();
            // The pattern has no zone, so the premium date is read in the device's default time
            // zone.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date premiumDate;
            try {
                premiumDate = dateFormat.parse(userInfo.getPremiumDate());
            } catch (Exception ex) {
               Log.v("Exception", ex.getLocalizedMessage());
                // An unparseable or missing date becomes now, giving a difference of 0, so the
                // premium icon is not shown.
                premiumDate = new Date();

            }
            // The icon is shown only if the premium date is more than one minute (60000 ms) in the
            // future and the premium flag is set. A date two minutes ahead gives 120000 > 60000.
            if (premiumDate.getTime() - todayDate.getTime().getTime() > 60000 && SynPreferences.getInstance().isUserPremium()) {
                premiumIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void saveUserToRealm(Realm r) {
        // Name and photo are cleared before being refilled, so a null value from the server leaves
        // an empty string rather than the old value. Runs inside the Realm transaction opened by
        // updateNavHeaderUser.
        if (userInfo != null && synUser != null) {
            synUser.setDiplayName("");
            synUser.setPhotoUrl("");
            if (userInfo.getName() != null) {
                synUser.setDiplayName(userInfo.getName());
            }
            if (userInfo.getProfilePicLarge() != null) {
                synUser.setPhotoUrl(userInfo.getProfilePicLarge());
            }
            r.copyToRealmOrUpdate(synUser);
        }
    }

    public final void showLoggedOutHeader() {
        profileImageView.setVisibility(View.GONE);
        defaultProfileImageView.setVisibility(View.VISIBLE);
        // premium icon is visible if the user bought premium but logged out
        if (SynPreferences.getInstance().isUserPremium()) {
            premiumIcon.setVisibility(View.VISIBLE);
        } else {
            premiumIcon.setVisibility(View.GONE);
        }
        defaultProfileImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_register_robot_icon));
        userNameView.setText(getString(R.string.KLoginOrRegisterForFree));
    }

    public void setDialogMessage(String message) {
        dialogMessage = message;
    }

    /**
     * hides the software keyboard
     */
    public void hideSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when it is accepting text and a view has focus, since the
        // window token comes from the focused view.
        if (null != inputMethodManager && inputMethodManager.isAcceptingText() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public SynLanguage getTargetLanguage() {
        // A missing preference falls back to English and is written back, so this never returns
        // null.
        SynLanguage language = SynPreferences.getInstance().getPreferredTargetLanguage();
        if (language == null) {
            language = SynLanguage.ENGLISH;
            SynPreferences.getInstance().setPreferredTargetLanguage(language);
        }
        return language;
    }

    //this checks if the access token is expired
    public boolean isTokenExpired() {
        // True when the expiration string is empty, when the current time is after the parsed
        // expiration, or when any exception occurs. False when there is no user, or when either
        // date parses to null.
        try {
            if (synUser != null) {
                String expirationDate = synUser.getAccessTokenExpirationDate();
                if (!expirationDate.isEmpty()) {
                    Date tokenExpDate = SynUtils.convertUTCDateToGMT(expirationDate);
                    Date now = SynUtils.parseTimezoneDate(SynUtils.formatTimezoneDate(new Date()));
                    if (now != null && tokenExpDate != null && now.after(tokenExpDate)) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
            return false;


        } catch (Exception ex) {
            Log.e(LOG_TAG, ex.getMessage(), ex);
        }
        return true;
    }

    public boolean checkAccessToken() {
        // The current time is formatted in GMT, then parsed back with a default-zone formatter,
        // the same one used for the stored expiration string. Both become instants under the same
        // rule, so the comparison matches GMT wall-clock times.
        TimeZone gmt = TimeZone.getTimeZone("GMT");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(gmt);
        String currentDate = dateFormat.format(new Date());
        String tokenExpirationDateAsString = synUser.getAccessTokenExpirationDate();

        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date tokenDate = null;
        Date currentDateAsDate = null;
        try {
            currentDateAsDate = sdf.parse(currentDate);
            tokenDate = sdf.parse(tokenExpirationDateAsString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // True only when both parses succeeded and now is strictly before the expiration; a
        // ParseException is logged.
        return currentDateAsDate != null && currentDateAsDate.before(tokenDate);
    }

    public boolean isNetworkAvailable() {
        // Reads the active network from ConnectivityManager; no service or no active network
        // counts as disconnected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        return isConnected;
    }

    public void  notifyActivityRephraseMode() {
        try {
            // Header background for rephrase mode; any exception, such as the header not loaded
            // yet, is logged.
            navHeaderLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.side_nav_bar_rephrase));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void  notifyActivityNormalMode() {
        try {
            // Counterpart of notifyActivityRephraseMode, called by navigateToSelectedItem on each
            // drawer navigation.
            navHeaderLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.side_nav_bar));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTopBarColor(RephraseCallEvent event)
    {
        // The event's value is used directly as a colour for both the toolbar and the status bar.
        toolbar.setBackgroundColor(event.getColorId());
        getWindow().setStatusBarColor(event.getColorId());
    }

    public void addFragment(Fragment fragment, String fragmentTag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds on top of the current fragment with a back-stack entry, so Back pops it. commit,
        // unlike changeFragment, throws if called after state has been saved.
        transaction.add(R.id.fragment_container, fragment, fragmentTag);
        transaction.addToBackStack(fragmentTag);
        transaction.commit();
    }

    public void changeFragment(Fragment fragment, String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Same replace as the one-argument overload, but with an explicit tag so findFragmentByTag
        // can locate the fragment later.
        transaction.replace(R.id.fragment_container, fragment, fragmentTag);
        transaction.commitAllowingStateLoss();
    }

    public final void checkIfFirstRun() {
        // Called from onCreate before super.onCreate.
        LanguageLauncher.checkIfAppRunsForTheFirstTime(this);
    }

    public final int getAccountType2() {
        // Account type 2 is exempt from the offline gate in onSearchEvent.
        return SynPreferences.getInstance().getAccountType();
    }

    public final int getNumberOfOfflineSearches2() {
        // Counter used by checkSearchLimit and by the start-up seeding of searchCount.
        return SynPreferences.getInstance().getNumberOfOfflineSearches();
    }
}
