/*
 * Gives typed access to 27 views of the activity_single_voice layout: eleven CheckBoxes, four
 * LinearLayout containers, eleven ImageViews and one TextView. It also offers static ways to
 * inflate that layout or bind to a tree that is already inflated. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in the inherited bind, both with
 * R.layout.activity_single_voice. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The fields are set once, by the constructor, from views
 * that ActivitySingleVoiceBindingImpl has located by id.
 */
package com.midalio.reverso.synonyms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midalio.reverso.synonyms.R;

public abstract class ActivitySingleVoiceBinding extends ViewDataBinding {
    /**
     * Fields are declared in alphabetical order by name, and the constructor takes its parameters
     * in that same order.
     */
    @NonNull
    public final CheckBox chkBrazil;

    @NonNull
    public final CheckBox chkEnUkFemale;

    @NonNull
    public final CheckBox chkEnUkMale;

    @NonNull
    public final CheckBox chkEnUsFemale;

    @NonNull
    public final CheckBox chkEnUsMale;

    @NonNull
    public final CheckBox chkFrCaFemale;

    @NonNull
    public final CheckBox chkFrFemale;

    @NonNull
    public final CheckBox chkFrMale;

    /**
     * Each CheckBox has an ImageView whose name adds Play after iv, as chkLanguageFemale goes with
     * ivPlayLanguageFemale. The one exception is chkFrCaFemale, whose image field is ivFrCaFemale.
     */
    @NonNull
    public final CheckBox chkLanguageFemale;

    @NonNull
    public final CheckBox chkLanguageMale;

    @NonNull
    public final CheckBox chkPortugal;

    /**
     * The four containers hold only references; showing or hiding them is left to the code that
     * uses this binding.
     */
    @NonNull
    public final LinearLayout containerEnglish;

    @NonNull
    public final LinearLayout containerFrench;

    @NonNull
    public final LinearLayout containerGeneral;

    @NonNull
    public final LinearLayout containerPortuguese;

    /**
     * Named ivFrCaFemale, without the Play used by the other image fields, matching its view id
     * iv_fr_ca_female.
     */
    @NonNull
    public final ImageView ivFrCaFemale;

    @NonNull
    public final ImageView ivPlayBrazil;

    @NonNull
    public final ImageView ivPlayEnUkFemale;

    @NonNull
    public final ImageView ivPlayEnUkMale;

    @NonNull
    public final ImageView ivPlayEnUsFemale;

    @NonNull
    public final ImageView ivPlayEnUsMale;

    @NonNull
    public final ImageView ivPlayFrFemale;

    @NonNull
    public final ImageView ivPlayFrMale;

    @NonNull
    public final ImageView ivPlayLanguageFemale;

    @NonNull
    public final ImageView ivPlayLanguageMale;

    @NonNull
    public final ImageView ivPlayPortugal;

    /**
     * The only TextView in the binding.
     */
    @NonNull
    public final TextView txtLanguage;

    /**
     * Stores each argument in the field of the same name without checks. Eleven CheckBox and
     * eleven ImageView parameters share types, so a caller that swaps two of the same type still
     * compiles but binds the wrong views. Callers must match this sequence position for position.
     */
    public ActivitySingleVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox chkBrazil, CheckBox chkEnUkFemale, CheckBox chkEnUkMale, CheckBox chkEnUsFemale,
            CheckBox chkEnUsMale, CheckBox chkFrCaFemale, CheckBox chkFrFemale, CheckBox chkFrMale,
            CheckBox chkLanguageFemale, CheckBox chkLanguageMale, CheckBox chkPortugal,
            LinearLayout containerEnglish, LinearLayout containerFrench, LinearLayout containerGeneral,
            LinearLayout containerPortuguese, ImageView ivFrCaFemale, ImageView ivPlayBrazil,
            ImageView ivPlayEnUkFemale, ImageView ivPlayEnUkMale, ImageView ivPlayEnUsFemale,
            ImageView ivPlayEnUsMale, ImageView ivPlayFrFemale, ImageView ivPlayFrMale,
            ImageView ivPlayLanguageFemale, ImageView ivPlayLanguageMale, ImageView ivPlayPortugal,
            TextView txtLanguage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chkBrazil = chkBrazil;
        this.chkEnUkFemale = chkEnUkFemale;
        this.chkEnUkMale = chkEnUkMale;
        this.chkEnUsFemale = chkEnUsFemale;
        this.chkEnUsMale = chkEnUsMale;
        this.chkFrCaFemale = chkFrCaFemale;
        this.chkFrFemale = chkFrFemale;
        this.chkFrMale = chkFrMale;
        this.chkLanguageFemale = chkLanguageFemale;
        this.chkLanguageMale = chkLanguageMale;
        this.chkPortugal = chkPortugal;
        this.containerEnglish = containerEnglish;
        this.containerFrench = containerFrench;
        this.containerGeneral = containerGeneral;
        this.containerPortuguese = containerPortuguese;
        this.ivFrCaFemale = ivFrCaFemale;
        this.ivPlayBrazil = ivPlayBrazil;
        this.ivPlayEnUkFemale = ivPlayEnUkFemale;
        this.ivPlayEnUkMale = ivPlayEnUkMale;
        this.ivPlayEnUsFemale = ivPlayEnUsFemale;
        this.ivPlayEnUsMale = ivPlayEnUsMale;
        this.ivPlayFrFemale = ivPlayFrFemale;
        this.ivPlayFrMale = ivPlayFrMale;
        this.ivPlayLanguageFemale = ivPlayLanguageFemale;
        this.ivPlayLanguageMale = ivPlayLanguageMale;
        this.ivPlayPortugal = ivPlayPortugal;
        this.txtLanguage = txtLanguage;
    }

    @NonNull
    public static ActivitySingleVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Supplies the default component so the common call needs only an inflater, a parent and
        // the attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySingleVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated tree to root. With false, a non-null root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivitySingleVoiceBinding>inflateInternal(inflater, R.layout.activity_single_voice, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySingleVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so no parent layout parameters apply and nothing is attached.
        return ViewDataBinding.<ActivitySingleVoiceBinding>inflateInternal(inflater, R.layout.activity_single_voice, null, false, component);
    }

    @NonNull
    public static ActivitySingleVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the two-argument form with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySingleVoiceBinding bind(@NonNull View view) {
        // Attaches to a tree that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySingleVoiceBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes activity_single_voice's id so the lookup builds the matching binding, then casts
        // the result down to this type.
        return (ActivitySingleVoiceBinding)bind(component, view, R.layout.activity_single_voice);
    }
}
