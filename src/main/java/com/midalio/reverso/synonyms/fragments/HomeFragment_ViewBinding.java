/*
 * Fills the home fragment's view fields from an inflated layout and routes five clickable views to
 * the fragment's handlers: clear search, voice input, read more, read less and language selection.
 * Every lookup is "required", so a missing id or a view of the wrong class throws during
 * construction, naming the field or method in the message. Each clickable view is kept in its own
 * field here, and unbind uses those fields to remove the listeners. After unbind nulls the
 * fragment's fields, the fragment must not touch them until it binds again.
 */
package com.midalio.reverso.synonyms.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  /**
   * The five view fields below exist only so unbind can clear their click listeners. They stay
   * non-null between construction and unbind.
   */
  public View viewClearSearch;

  public View viewVoice;

  public View viewReadMore;

  public View viewReadLess;

  public View viewSelectLanguage;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup; its value is copied into the matching field before the
    // next lookup replaces it.
    View view;
    // findRequiredViewAsType fails with an exception when the id is absent from source or the view
    // is not the requested class, rather than leaving the field null.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.baseHomepageParentLayout, "field 'mainLayout'", LinearLayout.class);
    target.homeFrame = Utils.findRequiredViewAsType(source, R.id.nested, "field 'homeFrame'", NestedScrollView.class);
    // A single lookup serves both the btnClearSearch field and its click binding, so the same view
    // object receives the listener and the cast reference.
    view = Utils.findRequiredView(source, R.id.btn_clear_search, "field 'btnClearSearch' and method 'onClearSearch'");
    target.btnClearSearch = Utils.castView(view, R.id.btn_clear_search, "field 'btnClearSearch'", ImageView.class);
    viewClearSearch = view;
    // Each listener captures the final target parameter, not this.target, so clicks still reach
    // the fragment even after unbind has cleared this.target, until the listener itself is
    // removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'onButtonVoiceInputPressed'");
    target.btnVoice = Utils.castView(view, R.id.btn_voice, "field 'btnVoice'", ImageView.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonVoiceInputPressed();
      }
    });
    target.languageName = Utils.findRequiredViewAsType(source, R.id.language_name, "field 'languageName'", TextView.class);
    target.languageFlag = Utils.findRequiredViewAsType(source, R.id.language_flag, "field 'languageFlag'", ImageView.class);
    target.autoComplete = Utils.findRequiredViewAsType(source, R.id.autocompleteTextView, "field 'autoComplete'", AutoCompleteTextView.class);
    target.wordtoDiscoverTextView = Utils.findRequiredViewAsType(source, R.id.homePage_wordToDiscoverTextView, "field 'wordtoDiscoverTextView'", TextView.class);
    target.tryText1 = Utils.findRequiredViewAsType(source, R.id.homePage_tryText1, "field 'tryText1'", TextView.class);
    target.tryText2 = Utils.findRequiredViewAsType(source, R.id.homePage_tryText2, "field 'tryText2'", TextView.class);
    target.tryText3 = Utils.findRequiredViewAsType(source, R.id.homePage_tryText3, "field 'tryText3'", TextView.class);
    target.loginCardView = Utils.findRequiredViewAsType(source, R.id.homePage_loginCardView, "field 'loginCardView'", CardView.class);
    target.wordToDiscoverCardView = Utils.findRequiredViewAsType(source, R.id.homePage_wordToDiscoverCardView, "field 'wordToDiscoverCardView'", CardView.class);
    // These two presentation containers are stored as plain View with no cast, so any view class
    // at these ids is accepted.
    target.oldLayoutPresentation = Utils.findRequiredView(source, R.id.oldLayoutPresentation, "field 'oldLayoutPresentation'");
    target.newLayoutPresentation = Utils.findRequiredView(source, R.id.newLayoutPresentation, "field 'newLayoutPresentation'");
    view = Utils.findRequiredView(source, R.id.btn_read_more, "field 'btnReadMore' and method 'onReadMore'");
    target.btnReadMore = Utils.castView(view, R.id.btn_read_more, "field 'btnReadMore'", Button.class);
    viewReadMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReadMore();
      }
    });
    target.homepageText2 = Utils.findRequiredViewAsType(source, R.id.homepage_text2, "field 'homepageText2'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_read_less, "field 'btnReadLess' and method 'onReadLess'");
    target.btnReadLess = Utils.castView(view, R.id.btn_read_less, "field 'btnReadLess'", Button.class);
    viewReadLess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReadLess();
      }
    });
    // The fragment's recyclerView takes the view at R.id.recycler_history in the home layout, the
    // same id name the history binding uses in its own layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recyclerView'", RecyclerView.class);
    target.pasteButton = Utils.findRequiredViewAsType(source, R.id.btnPasteButton, "field 'pasteButton'", LinearLayoutCompat.class);
    // Bound only for its click. The fragment has no field for this view, so unbind nulls no field
    // for it and only clears its listener.
    view = Utils.findRequiredView(source, R.id.layout_select_language, "method 'onTargetLanguageClick'");
    viewSelectLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTargetLanguageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call fails at the check above even if one of the steps
    // below throws.
    this.target = null;

    // Each fragment field set in the constructor is nulled here, 21 in all. A field added to the
    // constructor needs a matching line here, or the fragment will keep a stale view.
    target.mainLayout = null;
    target.homeFrame = null;
    target.btnClearSearch = null;
    target.btnVoice = null;
    target.languageName = null;
    target.languageFlag = null;
    target.autoComplete = null;
    target.wordtoDiscoverTextView = null;
    target.tryText1 = null;
    target.tryText2 = null;
    target.tryText3 = null;
    target.loginCardView = null;
    target.wordToDiscoverCardView = null;
    target.oldLayoutPresentation = null;
    target.newLayoutPresentation = null;
    target.btnReadMore = null;
    target.homepageText2 = null;
    target.image = null;
    target.btnReadLess = null;
    target.recyclerView = null;
    target.pasteButton = null;

    // Listener removal runs after the fields are nulled. It relies on the five stored view fields,
    // which the constructor always sets.
    viewClearSearch.setOnClickListener(null);
    viewClearSearch = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewReadMore.setOnClickListener(null);
    viewReadMore = null;
    viewReadLess.setOnClickListener(null);
    viewReadLess = null;
    viewSelectLanguage.setOnClickListener(null);
    viewSelectLanguage = null;
  }
}
