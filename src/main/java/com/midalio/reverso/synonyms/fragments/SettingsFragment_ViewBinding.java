/*
 * Links SettingsFragment's view fields to the views of an inflated settings layout, sends taps on
 * nine of those views to the fragment's click handlers, and undoes all of it in unbind. The
 * constructor looks up each view by resource id through ButterKnife's Utils and stores it on the
 * fragment. For each clickable view it also keeps a reference in one of its own fields, so the
 * listener can be removed later. unbind may run only once after construction; a second call throws
 * because target is already null.
 */
package com.midalio.reverso.synonyms.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.utils.views.CircleImageView;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the bound views; cleared in unbind, and a null here is how a
     * repeated unbind is detected.
     */
    public SettingsFragment target;
    /**
     * The views that carry click listeners. Some of them (the Reverso Context, about, voice,
     * language and filter containers) have no field on the fragment, so these references are the
     * only way unbind can reach every listener.
     */
    public View viewSubscriptionLayout;
    public View viewLoginCard;
    public View viewPremiumCard;
    public View viewTextSize;
    public View viewReversoContext;
    public View viewAbout;
    public View viewVoiceSettings;
    public View viewLanguageSettings;
    public View viewFilter;

    /**
     * Must run on the UI thread with source as the root of the inflated settings layout. A missing
     * id or a view of the wrong class throws at once, with the quoted field or method text in the
     * message, so layout ids and fragment field types must stay in step.
     */
    @UiThread
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        target.switchClipboardExtension = Utils.findRequiredViewAsType(source, R.id.switch_clipboard_extension, "field 'switchClipboardExtension'", SwitchCompat.class);
        target.switchDarkMode = Utils.findRequiredViewAsType(source, R.id.switch_dark_mode, "field 'switchDarkMode'", SwitchCompat.class);
        target.language = Utils.findRequiredViewAsType(source, R.id.interface_language, "field 'language'", TextView.class);
        target.txtRudeSettings = Utils.findRequiredViewAsType(source, R.id.rude_settings, "field 'txtRudeSettings'", TextView.class);
        target.subType = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_type, "field 'subType'", TextView.class);
        // One local is reused for each clickable view: the same object is stored on the fragment,
        // saved in a field here, and given its listener.
        View view;
        // Looked up untyped and then cast, so one lookup serves both the LinearLayout field and
        // the click listener; the message text names both uses.
        view = Utils.findRequiredView(source, R.id.linearSubscriptionLayout, "field 'linearSubscriptionLayout' and method 'onSubscriptionLayoutClick'");
        target.linearSubscriptionLayout = Utils.castView(view, R.id.linearSubscriptionLayout, "field 'linearSubscriptionLayout'", LinearLayout.class);
        viewSubscriptionLayout = view;
        // DebouncingOnClickListener drops taps that follow too closely on an earlier one, so a
        // fast double tap runs onSubscriptionLayoutClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubscriptionLayoutClick();
            }
        });
        // These two fields are plain View, so no cast step is needed.
        target.clipboardExtensionContainer = Utils.findRequiredView(source, R.id.ll_clipboard_extension, "field 'clipboardExtensionContainer'");
        target.separatorClipboardTranslation = Utils.findRequiredView(source, R.id.separatorClipboardTranslation, "field 'separatorClipboardTranslation'");
        view = Utils.findRequiredView(source, R.id.settings_loginCardView, "field 'loginCardView' and method 'onContainerUserClick'");
        target.loginCardView = Utils.castView(view, R.id.settings_loginCardView, "field 'loginCardView'", CardView.class);
        viewLoginCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContainerUserClick();
            }
        });
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.settings_userIcon, "field 'userIcon'", CircleImageView.class);
        target.userNameText = Utils.findRequiredViewAsType(source, R.id.settings_userNameText, "field 'userNameText'", TextView.class);
        target.loginDetailLogo = Utils.findRequiredViewAsType(source, R.id.settings_loginDetailLogo, "field 'loginDetailLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.settings_premiumCardView, "field 'premiumCardView' and method 'onPremiumClick'");
        target.premiumCardView = Utils.castView(view, R.id.settings_premiumCardView, "field 'premiumCardView'", CardView.class);
        viewPremiumCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPremiumClick();
            }
        });
        target.premiumTextView = Utils.findRequiredViewAsType(source, R.id.settings_premiumTextView, "field 'premiumTextView'", TextView.class);
        target.premiumButtonLikeTextView = Utils.findRequiredViewAsType(source, R.id.settings_premiumButtonLikeTextView, "field 'premiumButtonLikeTextView'", TextView.class);
        // containerTextSize is a plain View field, so the found view is assigned without a cast.
        view = Utils.findRequiredView(source, R.id.container_text_size, "field 'containerTextSize' and method 'onTextSizeClick'");
        target.containerTextSize = view;
        viewTextSize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextSizeClick();
            }
        });
        // From here on only listeners are bound: these views have no fragment field, and the
        // message names just the handler method.
        view = Utils.findRequiredView(source, R.id.linearLayout_reversoContext, "method 'onReversoContextClick'");
        viewReversoContext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReversoContextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onAboutClick'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.container_voice_settings, "method 'onVoiceSettingsClick'");
        viewVoiceSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVoiceSettingsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.container_language_settings, "method 'onLanguageSettingsClick'");
        viewLanguageSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLanguageSettingsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.container_filter, "method 'onContainerFilterClick'");
        viewFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContainerFilterClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the fragment's fields can still be
        // nulled below.
        SettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases every view reference the constructor gave the fragment, in the same set of
        // fields.
        target.switchClipboardExtension = null;
        target.switchDarkMode = null;
        target.language = null;
        target.txtRudeSettings = null;
        target.subType = null;
        target.linearSubscriptionLayout = null;
        target.clipboardExtensionContainer = null;
        target.separatorClipboardTranslation = null;
        target.loginCardView = null;
        target.userIcon = null;
        target.userNameText = null;
        target.loginDetailLogo = null;
        target.premiumCardView = null;
        target.premiumTextView = null;
        target.premiumButtonLikeTextView = null;
        target.containerTextSize = null;

        // Each listener is removed before its reference is dropped. The anonymous listeners
        // capture the fragment as target, so leaving them attached would keep the fragment
        // reachable from the views.
        viewSubscriptionLayout.setOnClickListener(null);
        viewSubscriptionLayout = null;
        viewLoginCard.setOnClickListener(null);
        viewLoginCard = null;
        viewPremiumCard.setOnClickListener(null);
        viewPremiumCard = null;
        viewTextSize.setOnClickListener(null);
        viewTextSize = null;
        viewReversoContext.setOnClickListener(null);
        viewReversoContext = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewVoiceSettings.setOnClickListener(null);
        viewVoiceSettings = null;
        viewLanguageSettings.setOnClickListener(null);
        viewLanguageSettings = null;
        viewFilter.setOnClickListener(null);
        viewFilter = null;
    }
}
