/*
 * Connects MyAccountFragment to its inflated account layout. The constructor finds each view by
 * id, writes it into the fragment's fields, and gives six of the views debounced click listeners
 * that call the fragment's occupation, country, gender, update and logout handlers. unbind
 * reverses this in one pass: it nulls the fragment's fields, then removes the six listeners
 * through the references kept in this class. The constructor runs once per inflated view, and
 * unbind may run only once afterwards.
 */
package com.midalio.reverso.synonyms.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.utils.views.CircleImageView;

public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value marks the binding as
   * released, which is how unbind detects a second call.
   */
  public MyAccountFragment target;

  /**
   * Each view* field keeps a clicked view so that unbind can detach its listener, because by then
   * the fragment's own field for the same view has already been nulled.
   */
  public View viewOccupation;

  public View viewCountry;

  public View viewGenderFemale;

  public View viewGenderMale;

  public View viewUpdateAccount;

  public View viewLogout;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has the wrong
    // class, so a layout without one of these views fails here at bind time.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // Clickable views are looked up once and then cast, so the same instance serves both the field
    // and the listener; the message names both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.et_occupation, "field 'etOccupation' and method 'onOccupationSelect'");
    target.etOccupation = Utils.castView(view, R.id.et_occupation, "field 'etOccupation'", TextView.class);
    viewOccupation = view;
    // The debounced wrapper drops back-to-back clicks before onOccupationSelect runs, and the
    // clicked view passed to doClick is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOccupationSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_country, "field 'etCountry' and method 'onCountrySelect'");
    target.etCountry = Utils.castView(view, R.id.et_country, "field 'etCountry'", TextView.class);
    viewCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountrySelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn_female, "field 'btnFemale' and method 'onGenderFemalePressed'");
    target.btnFemale = Utils.castView(view, R.id.radio_btn_female, "field 'btnFemale'", RadioButton.class);
    viewGenderFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderFemalePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn_male, "field 'btnMale' and method 'onGenderMalePressed'");
    target.btnMale = Utils.castView(view, R.id.radio_btn_male, "field 'btnMale'", RadioButton.class);
    viewGenderMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderMalePressed();
      }
    });
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'ivProfile'", CircleImageView.class);
    // The update button is stored on the fragment as a plain View without a cast, so any view type
    // at that id is accepted.
    view = Utils.findRequiredView(source, R.id.btn_update_account, "field 'updateAccount' and method 'onUpdateClick'");
    target.updateAccount = view;
    viewUpdateAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    target.logoIcon = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoIcon'", ImageView.class);
    // Logout has a click handler but no field on the fragment, so viewLogout is the only reference
    // unbind can use to remove that listener.
    view = Utils.findRequiredView(source, R.id.btn_logout_account, "method 'onLogoutClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountFragment target = this.target;
    // A repeated unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etEmail = null;
    target.etOccupation = null;
    target.etCountry = null;
    target.btnFemale = null;
    target.btnMale = null;
    target.ivProfile = null;
    target.updateAccount = null;
    target.logoIcon = null;

    // Clearing the listeners removes the link from each view back to the fragment through the
    // anonymous listener classes, so views that are still referenced elsewhere no longer reach it.
    viewOccupation.setOnClickListener(null);
    viewOccupation = null;
    viewCountry.setOnClickListener(null);
    viewCountry = null;
    viewGenderFemale.setOnClickListener(null);
    viewGenderFemale = null;
    viewGenderMale.setOnClickListener(null);
    viewGenderMale = null;
    viewUpdateAccount.setOnClickListener(null);
    viewUpdateAccount = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
