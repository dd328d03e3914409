/*
 * Gives typed access to seven views of the activity_about layout, four LinearLayout containers and
 * three TextViews, and offers static ways to either inflate that layout or attach to a tree that
 * is already inflated. The inflate overloads end in ViewDataBinding.inflateInternal and the bind
 * overloads end in the inherited bind, each passing R.layout.activity_about. Overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent(). The constructor only stores
 * views that ActivityAboutBindingImpl has already located.
 */
package com.midalio.reverso.synonyms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midalio.reverso.synonyms.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerConditionsOfUse;

    @NonNull
    public final LinearLayout containerDisclaimer;

    @NonNull
    public final LinearLayout containerPrivacyPolicy;

    @NonNull
    public final LinearLayout containerSendUsEmail;

    @NonNull
    public final TextView txtHistoryEntries;

    @NonNull
    public final TextView txtTotalSearches;

    @NonNull
    public final TextView txtVersionNumber;

    /**
     * Stores each argument in the field of the same name without checking it. Four arguments share
     * the LinearLayout type, so a swapped pair would still compile and leave two fields holding
     * each other's views.
     */
    public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout containerConditionsOfUse, LinearLayout containerDisclaimer,
            LinearLayout containerPrivacyPolicy, LinearLayout containerSendUsEmail,
            TextView txtHistoryEntries, TextView txtTotalSearches, TextView txtVersionNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerConditionsOfUse = containerConditionsOfUse;
        this.containerDisclaimer = containerDisclaimer;
        this.containerPrivacyPolicy = containerPrivacyPolicy;
        this.containerSendUsEmail = containerSendUsEmail;
        this.txtHistoryEntries = txtHistoryEntries;
        this.txtTotalSearches = txtTotalSearches;
        this.txtVersionNumber = txtVersionNumber;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Adds the default component, so the common call needs only an inflater, a parent and the
        // attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root. With false and a non-null
        // root, root still gives the new tree its layout parameters.
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach false leaves the layout detached and without any parent's
        // layout parameters.
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument form with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes this layout's id so the lookup builds the binding for activity_about, then
        // narrows the ViewDataBinding result to this type.
        return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
    }
}
