/*
 * Watches an EditText and drives a suggestion popup from its text and cursor. Text edits are
 * debounced: onTextChanged cancels the pending Timer, and afterTextChanged schedules a new one.
 * When that timer fires 600 ms later on the UI thread, it asks the policy whether to dismiss or
 * query, and startQuery passes non-trivial queries to the presenter. Cursor moves arrive through
 * the SpanWatcher spread over the whole text and can start a query at once. The blocked flag is
 * raised around callbacks and policy calls so that the edits they cause are ignored by the watcher
 * methods.
 */
package com.midalio.reverso.synonyms.utils.autocomplete;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.midalio.reverso.synonyms.models.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.SuggestionPopup;

/**
 * Shows a suggestion popup for an EditText, querying the presenter once typing pauses.
 *
 * @param <T>
 */
public final class CustomAutocomplete<T> implements TextWatcher, SpanWatcher {

    public static final String LOG_TAG = "CustomAutocomplete";
    /**
     * Entry point for configuration: returns a Builder bound to the EditText, and build() then
     * also needs a presenter.
     */
    public static <T> Builder<T> on(final EditText editText) {
        return new Builder<>(editText);
    }
    public EditText editText;

    public Activity activity;
    public AutocompleteCallback<T> callback;
    public AutocompletePolicy policy;
    public SuggestionPopup popup;
    public CustomAutocompletePresenter<T> presenter;
    /**
     * Raised while a click callback, the policy or dismissal is acting, so the watcher methods
     * ignore the text and selection changes this causes. It is always restored to its saved value
     * rather than cleared, so an outer block stays in force.
     */
    public boolean blocked;
    public boolean disabled;
    /**
     * Set in beforeTextChanged. If the popup was showing then and is gone after the edit,
     * afterTextChanged schedules no query.
     */
    public boolean popupWasShowing;
    /**
     * Counts text changes that scheduled a query and is read only for logging.
     */
    public int changeCount = 0;
    public ArrayList<String> suggestions;
    /**
     * When true, every text change dismisses the popup, and this is checked before blocked or
     * disabled.
     */
    public AtomicBoolean doNotShowPopup = new AtomicBoolean(false);
    /**
     * Last query sent to the presenter. startQuery skips a repeat of it while the popup is
     * showing, and dismissPopup resets it.
     */
    public String lastQuery = "null";
    /**
     * Pending debounce timer, replaced on each accepted change and cancelled in onTextChanged.
     */
    public Timer queryTimer;

    public CustomAutocomplete(final Builder<T> builder) {
        policy = Builder.getPolicy(builder);
        presenter = Builder.getPresenter(builder);
        callback = Builder.getCallback(builder);
        editText = Builder.getEditText(builder);
        activity = Builder.getActivity(builder);

        popup = new SuggestionPopup(activity);
        popup.setInputMethodMode(1);
        popup.setAnchorView(editText);
        popup.setGravity(Gravity.START);
        popup.setModal(false);

        final Drawable drawable = Builder.getDrawable(builder);
        popup.setBackgroundDrawable(drawable);

        // Elevation is given in dp and converted to pixels, for example the default 6 dp at
        // density 2.0 becomes 12 px.
        final float elevation = Builder.getDimension(builder);
        popup.setElevation(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        elevation,
                        editText.getContext().getResources().getDisplayMetrics()));

        CustomAutocompletePresenter.PopupDimensions popupDimensions = presenter.getPopupDimensions();
        popup.setWidth(popupDimensions.width);
        LogHelper.logThis(LOG_TAG,"CustomAutocomplete: " + popupDimensions.width);
        popup.setHeight(popupDimensions.height);
        popup.setMaxWidth(popupDimensions.maxWidth);
        popup.setMaxHeight(popupDimensions.maxHeight);

        // Reporting hiding from the window's dismiss listener lets the callback also hear of
        // dismissals that do not go through dismissPopup.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getCallback(CustomAutocomplete.this) != null) {
                    getCallback(CustomAutocomplete.this).onPopupVisibilityChanged(false);
                }
            }
        });

        // Attaching this object as a span over the whole text makes its SpanWatcher methods
        // receive selection changes. The span is inclusive at both ends so it keeps covering text
        // typed at the start or end.
        editText.getText().setSpan(this, 0, editText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        editText.addTextChangedListener(this);

        presenter.registerClickProvider(new CustomAutocompletePresenter.ClickProvider<T>() {
            @Override
            public void click(T data) {
                // get callback
                final AutocompleteCallback<T> callback = getCallback(CustomAutocomplete.this);
                final EditText editText = getEditText(CustomAutocomplete.this);
                if (callback == null) {
                    return;
                }

                // block everything during callback
                final boolean blocking = isBlocked(CustomAutocomplete.this);
                // Blocking during the callback lets it edit the text, for example to insert the
                // chosen item, without that edit scheduling a new query.
                setBlocked(CustomAutocomplete.this, true);

                // fire callback and decide whether to dismiss popup or not
                boolean dismiss = callback.onPopupItemClicked(editText.getText(),data);
                // The callback's return value decides the outcome: true closes the popup and false
                // keeps it open.
                if (dismiss) {
                    dismissPopup();
                }

                // resume blocking
                setBlocked(CustomAutocomplete.this, blocking);
            }
        });

        // Clears the builder after use, so calling build() on it again throws because its EditText
        // is now null.
        Builder.resetBuilder(builder);
    }

    /**
     * Static accessors used by the anonymous inner classes; each reads or writes the instance
     * field directly.
     */
    public static Activity getActivity(CustomAutocomplete autocomplete) {
        return autocomplete.activity;
    }

    public static boolean isBlocked(CustomAutocomplete autocomplete) {
        return autocomplete.blocked;
    }

    public static AutocompleteCallback getCallback(CustomAutocomplete autocomplete) {
        return autocomplete.callback;
    }

    public static AutocompletePolicy getPolicy(CustomAutocomplete autocomplete) {
        return autocomplete.policy;
    }

    public static SuggestionPopup getPopup(CustomAutocomplete autocomplete) {
        return autocomplete.popup;
    }

    public static EditText getEditText(CustomAutocomplete autocomplete) {
        return autocomplete.editText;
    }

    public static void setBlocked(CustomAutocomplete autocomplete, boolean blocked) {
        autocomplete.blocked = blocked;
    }

    // Logging is disabled
    public static void log(String text) {
    }

    public static void logDebug(String text) {
        log(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records visibility only when neither blocked nor disabled, so blocked edits leave the
        // earlier value in place.
        if (!blocked && !disabled) {
            popupWasShowing = isPopupShowing();
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        LogHelper.logThis(LOG_TAG,"Contor count "  + count);
        // TextWatcher calls this before afterTextChanged, so the previous timer is cancelled
        // before a new one is scheduled. Typing "ca" and then "t" within 600 ms cancels the query
        // for "ca", and only "cat" is queried. The cancel happens even when afterTextChanged then
        // returns early.
        if (queryTimer != null) {
            queryTimer.cancel();
            Log.e(LOG_TAG, "onTextChanged: canceled, contor=" + changeCount);
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        if (getDoNotShowPopup()) {
            dismissPopup();
            return;
        }
        if ((blocked || disabled)) {
            return;
        }
        // The popup closed between beforeTextChanged and now, so no new query is started.
        if (popupWasShowing && !isPopupShowing()) {
            return;
        }
        // A non-Spannable Editable is replaced by a spannable copy; setText fires the watchers
        // again, and they then handle the spannable text.
        if (!(editable instanceof Spannable)) {
            editText.setText(new SpannableString(editable));
            return;
        }
        changeCount++;

        final Spannable text = (Spannable) editable;

        // Query only after typing has paused for a moment
        queryTimer = new Timer();
        // The TimerTask runs on the timer's own thread, so its work is posted to the UI thread
        // before touching the EditText or the popup. The delay is 600 ms.
        queryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity(CustomAutocomplete.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int cursor = getEditText(CustomAutocomplete.this).getSelectionEnd();
                        logDebug("onTextChanged: cursor end position is " + cursor);
                        // -1 means the text has no selection, so there is no cursor position to
                        // query at.
                        if (cursor == -1) {
                            dismissPopup();
                            return;
                        }

                        getEditText(CustomAutocomplete.this).getSelectionStart();
                        final boolean blocked = isBlocked(CustomAutocomplete.this);

                        setBlocked(CustomAutocomplete.this, true);

                        // A showing popup is checked for dismissal first. If it stays open, the
                        // query is refreshed even when shouldShowPopup would refuse, whereas a
                        // hidden popup is queried only when the policy allows.
                        if (isPopupShowing() && getPolicy(CustomAutocomplete.this).shouldDismissPopup(text, cursor)) {
                            logDebug("onTextChanged: dismissing");
                            dismissPopup();
                        } else if (isPopupShowing() || getPolicy(CustomAutocomplete.this).shouldShowPopup(text, cursor)) {
                            startQuery(getPolicy(CustomAutocomplete.this).getQuery(text));
                            Log.e(LOG_TAG, "run: contor=" + changeCount);
                        }
                        setBlocked(CustomAutocomplete.this, blocked);
                    }
                });

            }
        }, 600);


    }

    @Override
    public void onSpanAdded(final Spannable text, final Object what, final int start, final int end) {

    }

    @Override
    public void onSpanChanged(
            final Spannable text,
            final Object what,
            final int ostart,
            final int oend,
            final int nstart,
            final int nend) {
        // Only moves of the selection end count, and none of them count while blocked or disabled.
        if (disabled || blocked || what != Selection.SELECTION_END) {
            return;
        }
        log("onSpanChanged: selection end moved from " + ostart + " to " + nstart);

        log("onSpanChanged: block is " + blocked);
        final boolean blocked = isBlocked(CustomAutocomplete.this);
        setBlocked(CustomAutocomplete.this, true);

        final AutocompletePolicy policy = getPolicy(CustomAutocomplete.this);
        // Unlike text edits, this path is not debounced: a cursor position the policy accepts
        // queries at once, but only while the popup is hidden.
        if (!isPopupShowing() && policy.shouldShowPopup(text, nstart)) {
            startQuery(policy.getQuery(text));
        }
        setBlocked(CustomAutocomplete.this, blocked);
    }

    @Override
    public void onSpanRemoved(
            final Spannable text, final Object what, final int start, final int end) {}

    /**
     * Shows the popup window.
     */
    public void showPopup() {
        // Each hidden-to-shown transition registers a fresh data observer with the presenter and
        // sets the presenter's view, while a call made while showing does nothing.
        if (!isPopupShowing()) {
            presenter.registerDataSetObserver(new PopupDataObserver());
            popup.setView(presenter.getView());
            presenter.onViewShown();
            popup.show();
            if (callback != null) {
                callback.onPopupVisibilityChanged(true);
            }
        }
    }

    /**
     * Dismisses the popup window.
     */
    public void dismissPopup() {
        // Reset even when the popup is already hidden, so the next query is not skipped as a
        // repeat.
        lastQuery = "null";
        if (isPopupShowing()) {

            log("dismissPopup: called, and popup is showing");
            popup.dismiss();

            // The policy may change spans while dismissing, and blocking keeps those changes from
            // reaching onSpanChanged and the text watchers.
            boolean blocking = blocked;
            blocked = true;
            policy.onDismiss(editText.getText()); // Notify the policy that we're dismissing
            blocked = blocking;

            presenter.onViewHidden();
        }
    }

    /**
     * Whether the popup is showing.
     */
    public boolean isPopupShowing() {
        return popup.isShowing();
    }


    public void setGravity(int gravity) {
        popup.setGravity(gravity);
    }

    public void setOffsetFromAnchor(int offsetFromAnchor) {
        popup.setVerticalOffset(offsetFromAnchor);
    }

    /**
     * Disabling stops reactions to text and cursor changes but leaves an open popup alone;
     * doNotShowPopup is checked first and still applies.
     */
    public void setEnabled(boolean enabled) {
        disabled = !enabled;
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        popup.setOutsideTouchable(outsideTouchable);
    }

    /**
     * Used when no policy is given. The whole text is the query, the popup may show for any
     * non-empty text and is dismissed when the text is empty, and the cursor position is ignored.
     * Through startQuery, single-character text still dismisses.
     */
    public static class SimplePolicy implements AutocompletePolicy {
        @Override
        public boolean shouldDismissPopup(final Spannable text, final int tokenEnd) {
            return text.length() == 0;
        }

        @Override
        public boolean shouldShowPopup(final Spannable text, final int tokenEnd) {
            return text.length() > 0;
        }

        @Override
        public CharSequence getQuery(final Spannable text) {
            return text;
        }

        @Override
        public void onDismiss(final Spannable text) {}
    }

    /**
     * Listens for presenter data changes and posts itself to the main looper, so the popup is
     * touched on the UI thread. There it calls show() again only if the popup is still showing.
     */
    public class PopupDataObserver extends DataSetObserver implements Runnable {

        public Handler handler;

        public PopupDataObserver() {
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void onChanged() {
            handler.post(this);
        }

        @Override
        public void run() {
            if (isPopupShowing()) {
                getPopup(CustomAutocomplete.this).show();
            }
        }
    }

    public void startQuery(CharSequence q) {
        // Queries of one character or less, or only whitespace, close the popup: "a" and "   "
        // dismiss, while "ab" is sent.
        if (q.length() <= 1 || q.toString().trim().isEmpty()) {
            dismissPopup();
            return;

        }

        // Repeats are skipped only while the popup is showing, so a hidden popup can be refilled
        // with the same query.
        if (isPopupShowing()) {
            if (lastQuery.equals(q.toString())) return;
        }

        lastQuery = q.toString();
        presenter.onQuery(q);
    }

    public boolean getDoNotShowPopup() {
        return doNotShowPopup.get();
    }

    public void setDoNotShowPopup(boolean doNotShowPopup) {
        this.doNotShowPopup.set(doNotShowPopup);
    }

    public ArrayList<String> getSuggestionsList() {
        return suggestions;
    }

    /**
     * Stores a copy of the given list, and getSuggestionsList returns that stored copy itself; a
     * null argument throws from addAll.
     */
    public void setSuggestionsData(List<String> suggestions){
        this.suggestions = new ArrayList<>();
        this.suggestions.addAll(suggestions);
    }

    /** This builder should not be kept past the point of calling build() */
    public static final class Builder<T> {
        public EditText editText;
        public CustomAutocompletePresenter<T> presenter;
        public AutocompleteCallback<T> callback;
        public AutocompletePolicy policy;
        /**
         * Popup elevation in dp, applied in the constructor; reset restores it to 6.
         */
        public float dimension = 6;
        public Drawable drawable;
        public Activity activity;

        public Builder(final EditText editText) {
            this.editText = editText;
        }

        public static Drawable getDrawable(Builder builder) {
            return builder.drawable;
        }

        public static AutocompleteCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static float getDimension(Builder builder) {
            return builder.dimension;
        }

        public static Activity getActivity(Builder builder) {
            return builder.activity;
        }

        public static AutocompletePolicy getPolicy(Builder builder) {
            return builder.policy;
        }

        public static CustomAutocompletePresenter getPresenter(Builder builder) {
            return builder.presenter;
        }

        public static EditText getEditText(Builder builder) {
            return builder.editText;
        }

        public static void resetBuilder(Builder builder) {
            builder.reset();
        }

        public Builder<T> with(CustomAutocompletePresenter<T> presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder<T> with(final AutocompleteCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T> with(final AutocompletePolicy policy) {
            this.policy = policy;
            return this;
        }

        public Builder<T> with(final Drawable drawable) {
            this.drawable = drawable;
            return this;
        }


        public Builder<T> with(final float dimension) {
            this.dimension = dimension;
            return this;
        }

        public Builder<T> with(final Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * A missing EditText or presenter throws, while a missing policy becomes SimplePolicy and
         * the callback and drawable may stay null.
         */
        public CustomAutocomplete<T> build() {
            if (editText == null) {
                throw new RuntimeException("Autocomplete needs a source!");
            } else if (presenter == null) {
                throw new RuntimeException("Autocomplete needs a presenter!");
            } else if (policy == null) {
                policy = new SimplePolicy();
            }
            return new CustomAutocomplete<>(this);
        }

        public final void reset() {
            editText = null;
            presenter = null;
            callback = null;
            policy = null;
            drawable = null;
            dimension = 6;
        }
    }
}
