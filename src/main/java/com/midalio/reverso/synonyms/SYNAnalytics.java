package com.midalio.reverso.synonyms;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.login.SynUser;

/**
 * Abstraction of application analytics. This class uses the GoogleAnalytics API
 * to make available the recording of every needed screen or event. A complete
 * list of screens and events can be found as structures within the class.
 */
public class SYNAnalytics {

	public enum Screen {
		HOME("/home"),
		RESULTS("/results"),
		HISTORY("/history"),
		FAVORITES("/favorites"),
		GAME("/game"),
		IN_APP("/inapp"),
		DICTATE("/dictate"),
		LOGIN_PAGE("/loginpage"),
		PROFILE_PAGE("/profile"),
		REGISTER_PAGE("/register"),
		NATIVECONJUGATION("/conjugation_native"),
		CONJUGATION("/conjugation"),
		SETTINGS("/settings"),
		/**
		 * Unlike most paths these have no leading slash, so the tracked screen name is used
		 * exactly as written.
		 */
		INTERFACE_LANGUAGE("settings/interfacelanguage"),
		VOICE_SETTINGS("settings/voice"),
		RUDE_WORDS("settings/rudewords"),
		TEXT_SIZE("/textsize");

		/**
		 * Must list the same constants as the enum declaration. Unlike values(), which updates
		 * itself, a new constant missing here is silently left out.
		 */
		public static Screen[] getAll() {

			return new Screen[]{
					HOME,
					RESULTS,
					HISTORY,
					FAVORITES,
					GAME,
					IN_APP,
					DICTATE,
					LOGIN_PAGE,
					PROFILE_PAGE,
					REGISTER_PAGE,
					NATIVECONJUGATION,
					CONJUGATION,
					SETTINGS,
					INTERFACE_LANGUAGE,
					VOICE_SETTINGS,
					RUDE_WORDS,
					TEXT_SIZE
			};
		}

		public final String path;

		Screen(String path) {

			this.path = path;
		}

	}

	public enum EventCategory {
		FORM("form"),
		RESULTS("results"),
		MENU("menu"),
		ACTIONS("actions"),
		TELL_A_FRIEND("tellafriend"),
		RATE("rate"),
		IN_APP("inapp"),
		PHRASEBOOK("phrasebook"),
		ACCOUNT("account"),
		TUTORIAL("tutorial"),
		ABOUT("about"),
		HISTORY("history"),
		DISCOVER("learn"),
		FLASHCARDS("flashcards"),
		ADVERTISING("advertising"),
		GAME("game"),
		QUIZ_GAME("quizgame"),
		OPTIONS("options"),
		SETTINGS("settings"),
		STATISTICS("cardstatistics"),
		OCR("ocr"),
		OFFLINEDICT("offlinedict"),
		EXTENSION("extension"),
		/**
		 * These labels are capitalised, and analytics category strings are case-sensitive.
		 */
		PREMIUM("Premium"),
		ONBOARDING("Onboarding"),
		FAVORITES("Favorites")
		;

		/**
		 * Must be kept in line with the declared constants by hand, as in Screen.getAll.
		 */
		public static EventCategory[] getAll() {

			return new EventCategory[]{
					FORM,
					RESULTS,
					MENU,
					ACTIONS,
					TELL_A_FRIEND,
					RATE,
					IN_APP,
					PHRASEBOOK,
					ACCOUNT,
					TUTORIAL,
					ABOUT,
					HISTORY,
					DISCOVER,
					FLASHCARDS,
					ADVERTISING,
					GAME,
					QUIZ_GAME,
					OPTIONS,
					SETTINGS,
					STATISTICS,
					OCR,
					OFFLINEDICT,
					EXTENSION,
					PREMIUM,
					ONBOARDING,
					FAVORITES};
		}

		public final String label;

		EventCategory(String label) {

			this.label = label;
		}
	}

	/**
	 * userState holds one of the first two constants. The premium constants are never assigned to
	 * it anywhere in this class.
	 */
	public static final String USER_STATE_NORMAL = "anonymous";
	public static final String USER_STATE_CONNECTED = "registered";
	public static final String USER_STATE_IS_PREMIUM = "yes";
	public static final String USER_STATE_IS_NOT_PREMIUM = "no";
	public static final String LOG_TAG = "CTXAnalytics";
	public final Tracker tracker;
	public final GoogleAnalytics analytics;
	public String userState;

	/**
	 * The holder idiom defers creation until the first getInstance call, and JVM class
	 * initialization makes that creation happen exactly once.
	 */
	public static final class InstanceHolder {
		public static final SYNAnalytics instance = new SYNAnalytics();

		public static SYNAnalytics get() {

			return instance;
		}
	}

	public static SYNAnalytics getInstance() {

		return InstanceHolder.get();
	}

	/**
	 * SynApplication.getInstance() must already be set before the first getInstance call, because
	 * the tracker needs a Context.
	 */
	public SYNAnalytics() {

		Context context = SynApplication.getInstance();
		analytics = GoogleAnalytics.getInstance(context);
		// The tracking id comes from a string resource, so each build flavour can supply its own.
		tracker = analytics.newTracker(context.getString(R.string.KAnalyticsTrackingID));
		// Enables advertising-id collection for every hit this tracker sends.
		tracker.enableAdvertisingIdCollection(true);
		// userState is computed once here. After login or logout, refreshUserState must be called
		// or hits keep the old state.
		userState = computeUserState();
	}

	/**
	 * @return The userState. Returns {@code USER_STATE_CONNECTED} if the {@code SynUser} object can be read,
	 * {@code USER_STATE_NORMAL} otherwise.
	 */
	public final String computeUserState() {

		// The default is anonymous. Only a getObject call that returns a user without throwing
		// upgrades the state.
		String state = USER_STATE_NORMAL;
		try {
			// The user is treated as registered only when reading SynUser returns a user.
			if (SynRealmManager.getInstance().getObject(SynUser.class) != null) {
				state = USER_STATE_CONNECTED;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}

	/**
	 * Records an event of the {@link EventCategory#ABOUT} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordAboutEvent(String action, String label, long value) {

		recordEvent(EventCategory.ABOUT.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#ACCOUNT} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordAccountEvent(String action, String label, long value) {

		recordEvent(EventCategory.ACCOUNT.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#ACTIONS} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordActionsEvent(String action, String label, long value) {

		recordEvent(EventCategory.ACTIONS.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#ADVERTISING} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordAdvertisingEvent(String action, String label, long value) {

		recordEvent(EventCategory.ADVERTISING.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#DISCOVER} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordDiscoverAndLearnEvent(String action, String label, long value) {

		recordEvent(EventCategory.DISCOVER.label, action, label, value);
	}

	/**
	 * Directly sends an event to GoogleAnalytics using the {@code tracker} object.
	 * 
	 * @param category
	 *            the category of the event
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordEvent(String category, String action, String label, long value) {

		// Every event carries userState in custom dimension 1, so all event and screen hits can be
		// segmented by it.
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.setValue(value)
				.setCustomDimension(1, userState).build());
	}

	/**
	 * Records an event of the {@link EventCategory#EXTENSION} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordExtensionEvent(String action, String label, long value) {

		recordEvent(EventCategory.EXTENSION.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#FAVORITES} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordFavoritesEvent(String action, String label, long value) {

		recordEvent(EventCategory.FAVORITES.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#FLASHCARDS} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordFlashcardsEvent(String action, String label, long value) {

		recordEvent(EventCategory.FLASHCARDS.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#FORM} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordFormEvent(String action, String label, long value) {

		recordEvent(EventCategory.FORM.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#GAME} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordGameEvent(String action, String label, long value) {

		recordEvent(EventCategory.GAME.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#HISTORY} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordHistoryEvent(String action, String label, long value) {

		recordEvent(EventCategory.HISTORY.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#IN_APP} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordInAppPurchaseEvent(String action, String label, long value) {

		recordEvent(EventCategory.IN_APP.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#MENU} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordMenuEvent(String action, String label, long value) {

		recordEvent(EventCategory.MENU.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#OCR} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordOcrEvent(String action, String label, long value) {

		recordEvent(EventCategory.OCR.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#OFFLINEDICT} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordOfflineDictEvent(String action, String label, long value) {

		recordEvent(EventCategory.OFFLINEDICT.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#ONBOARDING} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordOnboardingEvent(String action, String label, long value) {

		recordEvent(EventCategory.ONBOARDING.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#OPTIONS} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordOptionsEvent(String action, String label, long value) {

		recordEvent(EventCategory.OPTIONS.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#PHRASEBOOK} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordPhraseBookEvent(String action, String label, long value) {

		recordEvent(EventCategory.PHRASEBOOK.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#PREMIUM} category.
	 *
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordPremiumEvent(String action, String label, long value) {

		recordEvent(EventCategory.PREMIUM.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#QUIZ_GAME} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordQuizGameEvent(String action, String label, long value) {

		recordEvent(EventCategory.QUIZ_GAME.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#RATE} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordRateEvent(String action, String label, long value) {

		recordEvent(EventCategory.RATE.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#RESULTS} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordResultsEvent(String action, String label, long value) {

		recordEvent(EventCategory.RESULTS.label, action, label, value);
	}

	/**
	 * Abstraction of the in-app view controllers. See {@link Screen} structure for a complete list of all credited screens.
	 * 
	 * @param screen
	 *            the current screen
	 */
	public final void recordScreen(Screen screen) {

		recordScreen(screen, null);
	}

	/**
	 * Abstraction of the in-app view controllers. See {@link Screen} structure for a complete list of all credited screens.
	 * Similar to {@link SYNAnalytics#recordScreen(Screen)}, but it allows the appending of other observations to the screen path provided
	 * in the optional params.
	 * 
	 * @param screen
	 *            the current screens
	 * @param params
	 *            optional extra entries
	 */
	public final void recordScreen(Screen screen, Object... params) {
		// This only logs a null screen and does not stop it, so the screen.path read below throws
		// NullPointerException on null.
		if(screen == null) LogHelper.logThis("SYNAnalytics", "recordScreen: screen is null");
		else LogHelper.logThis("SYNAnalytics", "recordScreen: not null");

		StringBuilder path = new StringBuilder(screen.path);
		LogHelper.logThis("SYNAnalytics", "recordScreen: here");

		// When called through recordScreen(screen) the argument is a single null, so params is
		// null and nothing is appended. Each extra adds "/" plus its toString(), for example
		// RESULTS with "en" and 3 gives "/results/en/3". A null element inside params throws.
		if (params != null && params.length > 0) {
			for (Object tag : params) {
				path.append('/').append(tag.toString());
				LogHelper.logThis("SYNAnalytics", "recordScreen: insdie loop");
			}
		}
		// setScreenName stays on the tracker, so later hits sent by this tracker also carry this
		// screen name until it is changed again.
		tracker.setScreenName(path.toString());
		LogHelper.logThis("SYNAnalytics", "recordScreen: end");

		tracker.send(new HitBuilders.AppViewBuilder().setCustomDimension(1, userState).build());

		LogHelper.logThis("SYNAnalytics", "recordScreen: end");
	}

	/**
	 * Records an event of the {@link EventCategory#SETTINGS} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordSettingsEvent(String action, String label, long value) {

		recordEvent(EventCategory.SETTINGS.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#STATISTICS} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordStatisticsEvent(String action, String label, long value) {

		recordEvent(EventCategory.STATISTICS.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#TELL_A_FRIEND} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordTellAFriendEvent(String action, String label, long value) {

		recordEvent(EventCategory.TELL_A_FRIEND.label, action, label, value);
	}

	/**
	 * Records an event of the {@link EventCategory#TUTORIAL} category.
	 * 
	 * @param action
	 *            the type of action
	 * @param label
	 *            the event label
	 * @param value
	 *            the event value
	 */
	public final void recordTutorialEvent(String action, String label, long value) {

		recordEvent(EventCategory.TUTORIAL.label, action, label, value);
	}

	/**
	 * Refreshes the user state, as it may be changed from connected to disconnected and vice-versa.
	 */
	public final void refreshUserState() {
		// Must be called after login or logout, because every later hit stamps this value into
		// dimension 1.
		this.userState = computeUserState();
	}

	/**
	 * A basic timing facility for use with GoogleAnalytics API.
	 * 
	 * @param category
	 *            the category of the timing
	 * @param variable
	 *            the timing variable
	 * @param label
	 *            the timing label
	 * @param value
	 *            the timing value
	 */
	public final void sendTiming(String category, String variable, String label, long value) {

		// The value is logged together with the fields before the hit is sent, so it can be
		// checked while debugging.
		LogHelper.logThis(LOG_TAG, String.format("category: %1$s, variable: %2$s, label: %3$s, value: %4$s, userState: %5$s", category, variable,
				label, value, userState));

		// Sent on the shared tracker, so it also carries whatever screen name was set last.
		tracker.send(new HitBuilders.TimingBuilder()
				.setCategory(category)
				.setLabel(label)
				.setValue(value)
				.setVariable(variable)
				.setCustomDimension(1, userState).build());
	}
}
