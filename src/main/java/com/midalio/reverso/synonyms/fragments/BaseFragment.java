/*
 * Base for fragments whose host activity must implement all three listener interfaces below;
 * onAttach casts the host to each one and throws a RuntimeException if any is missing. onAttach
 * also records whether the screen is at least 600 dp wide. Between onStart and onStop the fragment
 * is registered with the default EventBus, so a subclass's @Subscribe methods get events only
 * while it is started. The progress dialog is created lazily once and then shown or dismissed by
 * separate calls.
 */
package com.midalio.reverso.synonyms.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.midalio.reverso.synonyms.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; all three listener fields refer to the same host object, because one
     * context is cast to each interface.
     */
    public OnFragmentInteractionListener interactionListener;

    public SearchFocusListener mSearchFocusListener;

    public OnDetachListener mDetachListener;

    /**
     * Set from getWidthDP on each attach; it stays false until the first onAttach.
     */
    public boolean screen600Dp;
    public ProgressDialog pDialog;

    /**
     * Builds the dialog only if none exists, so a later call with another message keeps the first
     * message. It does not show the dialog; call showProgressDialog for that.
     */
    public void createProgressDialog(String message, Context context) {

        if (pDialog == null) {
            pDialog = new ProgressDialog(context, R.style.AlertDialogLoading);
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage(message);


        }

    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    public void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Divides the width in pixels by the display density and truncates, e.g. 1080 px at density
     * 2.625 gives 411.43, returned as 411.
     */
    public int getWidthDP() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float heightDP = displayMetrics.widthPixels / displayMetrics.density;

        return (int) heightDP;
    }

    public boolean is600DpScreen() {
        return screen600Dp;
    }

    /**
     * Unlike is600DpScreen, this reads a resource boolean on every call, so it follows the current
     * configuration.
     */
    public boolean is720DpScreen() {
        return getResources().getBoolean(R.bool.isBigTablet);
    }

    public boolean isPortraitOrientation() {
        return getResources().getBoolean(R.bool.isPortraitMode);
    }

    public ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public interface SearchFocusListener {
        void onSearchFocus(Boolean hasFocus);
    }


    public interface OnDetachListener {
        void onNavigationBack();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            interactionListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        if (context instanceof SearchFocusListener) {
            mSearchFocusListener = (SearchFocusListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        if (context instanceof OnDetachListener) {
            mDetachListener = (OnDetachListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // Measured last, once the fragment is attached and getResources can reach the host's
        // resources.
        screen600Dp = getWidthDP() >= 600;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Shows the action bar again when the fragment leaves, whatever state the fragment left it in.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
        ActionBar actionBar = getActionBar();
        if( actionBar != null ) {
            actionBar.show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws on register for a class that has no @Subscribe method, so each subclass
        // needs at least one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the progress dialog, if one was created
     */
    public void showProgressDialog() {
        if (pDialog != null)
            pDialog.show();
    }
}
