/*
 * Attaches the search-results screen's views to SearchResultsFragment and routes seven buttons to
 * its handlers. The constructor resolves about three dozen views by id and writes them straight
 * into the fragment's fields, casting each one to the expected type. For the clickable views it
 * also keeps the view in this class and installs a debounced listener that calls the matching
 * fragment method. unbind, which may run only once, nulls every fragment field and then removes
 * the seven listeners through the references kept here. Two views are optional and may be null in
 * the fragment; all the others are required.
 */
package com.midalio.reverso.synonyms.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.midalio.reverso.synonyms.R;

public class SearchResultsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind treats a null value as proof of an earlier
   * call.
   */
  public SearchResultsFragment target;

  /**
   * The seven view* fields mirror the buttons that get click handlers, so unbind can still remove
   * their listeners after the fragment's own fields are cleared.
   */
  public View viewClearSearch;

  public View viewVoice;

  public View viewSelectLanguage;

  public View viewPlayQuery;

  public View viewOpenReverso;

  public View viewCopyToClipboard;

  public View viewShare;

  /**
   * Must run on the UI thread. A required id missing from source throws partway through, and
   * fields assigned before that point stay set on the fragment.
   */
  @UiThread
  public SearchResultsFragment_ViewBinding(final SearchResultsFragment target, View source) {
    this.target = target;

    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.baseSearchBoxMainLayout, "field 'mainLayout'", LinearLayout.class);
    // Clickable views are looked up once with findRequiredView and then cast, so the same instance
    // serves both the field and the listener. The message names both, so a missing id also reports
    // which handler was affected.
    view = Utils.findRequiredView(source, R.id.btn_clear_search, "field 'btnClearSearch' and method 'onClearSearch'");
    target.btnClearSearch = Utils.castView(view, R.id.btn_clear_search, "field 'btnClearSearch'", ImageView.class);
    viewClearSearch = view;
    // The debounced listener calls onClearSearch with no arguments, and the clicked view passed to
    // doClick is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'onButtonVoiceInputPressed'");
    target.btnVoice = Utils.castView(view, R.id.btn_voice, "field 'btnVoice'", ImageView.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonVoiceInputPressed();
      }
    });
    // Display-only views get just a field and no listener, so unbind only has to null them.
    target.imgRude = Utils.findRequiredViewAsType(source, R.id.img_rude, "field 'imgRude'", ImageView.class);
    target.imgColloquial = Utils.findRequiredViewAsType(source, R.id.img_colloquial, "field 'imgColloquial'", ImageView.class);
    target.txtExtraSearch = Utils.findRequiredViewAsType(source, R.id.txt_extra_search, "field 'txtExtraSearch'", TextView.class);
    // The three part-of-speech text views are separate required views, so the layout must always
    // contain all three, even when fewer are displayed.
    target.txtPos1 = Utils.findRequiredViewAsType(source, R.id.txt_pos_1, "field 'txtPos1'", TextView.class);
    target.txtPos2 = Utils.findRequiredViewAsType(source, R.id.txt_pos_2, "field 'txtPos2'", TextView.class);
    target.txtPos3 = Utils.findRequiredViewAsType(source, R.id.txt_pos_3, "field 'txtPos3'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.extraRecyclerView = Utils.findRequiredViewAsType(source, R.id.extra_recycler, "field 'extraRecyclerView'", RecyclerView.class);
    target.llDictionaryDetails = Utils.findRequiredViewAsType(source, R.id.container_dictionary_details, "field 'llDictionaryDetails'", LinearLayout.class);
    // The whole language row is clickable; the name and flag inside it are bound separately below
    // as plain fields.
    view = Utils.findRequiredView(source, R.id.layout_select_language, "field 'layoutSelectLanguage' and method 'onTargetLanguageClick'");
    target.layoutSelectLanguage = Utils.castView(view, R.id.layout_select_language, "field 'layoutSelectLanguage'", LinearLayout.class);
    viewSelectLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetLanguageClick();
      }
    });
    target.languageName = Utils.findRequiredViewAsType(source, R.id.language_name, "field 'languageName'", TextView.class);
    target.languageFlag = Utils.findRequiredViewAsType(source, R.id.language_flag, "field 'languageFlag'", ImageView.class);
    target.redirectTextLayout = Utils.findRequiredViewAsType(source, R.id.redirectTextLayout, "field 'redirectTextLayout'", LinearLayout.class);
    target.rephraseFreeTrialLayout = Utils.findRequiredViewAsType(source, R.id.rephraseFreeTrial_mainLayout, "field 'rephraseFreeTrialLayout'", LinearLayout.class);
    target.rephraseFreeTrialText = Utils.findRequiredViewAsType(source, R.id.rephraseFreeTrial_text, "field 'rephraseFreeTrialText'", TextView.class);
    target.textRedirected = Utils.findRequiredViewAsType(source, R.id.text_redirected, "field 'textRedirected'", TextView.class);
    target.reversoButtonsLinearLayout = Utils.findRequiredViewAsType(source, R.id.reversoButtonsLinearLayout, "field 'reversoButtonsLinearLayout'", LinearLayout.class);
    // The play, open, copy and share buttons follow the same pattern: a typed field on the
    // fragment, a reference kept here, and a debounced call to a handler that takes no arguments.
    view = Utils.findRequiredView(source, R.id.btn_play_query, "field 'btnPlayQuery' and method 'onPlayQueryClick'");
    target.btnPlayQuery = Utils.castView(view, R.id.btn_play_query, "field 'btnPlayQuery'", ImageView.class);
    viewPlayQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayQueryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_reverso, "field 'btnOpenReverso' and method 'onOpenReversoClick'");
    target.btnOpenReverso = Utils.castView(view, R.id.btn_open_reverso, "field 'btnOpenReverso'", ImageView.class);
    viewOpenReverso = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenReversoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_to_clipboard, "field 'btnCopyToClipboard' and method 'onCopyToClipboardClick'");
    target.btnCopyToClipboard = Utils.castView(view, R.id.btn_copy_to_clipboard, "field 'btnCopyToClipboard'", ImageView.class);
    viewCopyToClipboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyToClipboardClick();
      }
    });
    // findOptionalViewAsType leaves mCollapsingToolbarLayout null instead of throwing when the
    // layout has no collapsing_toolbar, so the fragment must check it before use.
    target.mCollapsingToolbarLayout = Utils.findOptionalViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onShareClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.textError = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'textError'", TextView.class);
    target.autoComplete = Utils.findRequiredViewAsType(source, R.id.autocompleteTextView, "field 'autoComplete'", AutoCompleteTextView.class);
    // nestedScrollView is optional in the same way and is null in layouts without nested_scroll.
    target.nestedScrollView = Utils.findOptionalViewAsType(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.synonmsLinearLayout = Utils.findRequiredViewAsType(source, R.id.synonmsLayout, "field 'synonmsLinearLayout'", LinearLayout.class);
    target.rephraseLinearLayout = Utils.findRequiredViewAsType(source, R.id.rephraseLayout, "field 'rephraseLinearLayout'", LinearLayout.class);
    target.rephraseRecyclerView = Utils.findRequiredViewAsType(source, R.id.rephraseRecyclerView, "field 'rephraseRecyclerView'", RecyclerView.class);
    target.synonmsOfflineResultLayout = Utils.findRequiredViewAsType(source, R.id.synonmsOfflineResults_mainLayout, "field 'synonmsOfflineResultLayout'", LinearLayout.class);
    target.synonmsOfflineResultTextView = Utils.findRequiredViewAsType(source, R.id.synonmsOfflineResults_text, "field 'synonmsOfflineResultTextView'", TextView.class);
    // The paste button is bound as a LinearLayoutCompat container rather than a button, and this
    // class installs no listener on it.
    target.pasteButton = Utils.findRequiredViewAsType(source, R.id.btnPasteButton, "field 'pasteButton'", LinearLayoutCompat.class);
    // The upgrade banner is typed only as ViewGroup, so any container layout at banner_upgrade
    // passes the cast.
    target.upgradeBanner = Utils.findRequiredViewAsType(source, R.id.banner_upgrade, "field 'upgradeBanner'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultsFragment target = this.target;
    // A second call throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After all fields are nulled, the fragment no longer holds this view hierarchy, and any later
    // use of a field fails with a NullPointerException.
    target.mainLayout = null;
    target.btnClearSearch = null;
    target.btnVoice = null;
    target.imgRude = null;
    target.imgColloquial = null;
    target.txtExtraSearch = null;
    target.txtPos1 = null;
    target.txtPos2 = null;
    target.txtPos3 = null;
    target.recyclerView = null;
    target.extraRecyclerView = null;
    target.llDictionaryDetails = null;
    target.layoutSelectLanguage = null;
    target.languageName = null;
    target.languageFlag = null;
    target.redirectTextLayout = null;
    target.rephraseFreeTrialLayout = null;
    target.rephraseFreeTrialText = null;
    target.textRedirected = null;
    target.reversoButtonsLinearLayout = null;
    target.btnPlayQuery = null;
    target.btnOpenReverso = null;
    target.btnCopyToClipboard = null;
    // Optional views are nulled as well, whether or not they were found.
    target.mCollapsingToolbarLayout = null;
    target.btnShare = null;
    target.textError = null;
    target.autoComplete = null;
    target.nestedScrollView = null;
    target.appBarLayout = null;
    target.synonmsLinearLayout = null;
    target.rephraseLinearLayout = null;
    target.rephraseRecyclerView = null;
    target.synonmsOfflineResultLayout = null;
    target.synonmsOfflineResultTextView = null;
    target.pasteButton = null;
    target.upgradeBanner = null;

    // Listeners are removed only after the fields are cleared; this still works because the view*
    // fields here hold each clickable view until it is released on the next line.
    viewClearSearch.setOnClickListener(null);
    viewClearSearch = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewSelectLanguage.setOnClickListener(null);
    viewSelectLanguage = null;
    viewPlayQuery.setOnClickListener(null);
    viewPlayQuery = null;
    viewOpenReverso.setOnClickListener(null);
    viewOpenReverso = null;
    viewCopyToClipboard.setOnClickListener(null);
    viewCopyToClipboard = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
