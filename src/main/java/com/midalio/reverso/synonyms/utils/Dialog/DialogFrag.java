/*
 * Builds the no-connection alert as a platform AlertDialog inside a DialogFragment, with a title,
 * a message and a single OK button, all taking their text from string resources.
 */
package com.midalio.reverso.synonyms.utils.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.midalio.reverso.synonyms.R;

/**
 * Dialog shown when there is no internet connection
 */
public class DialogFrag extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        /**
         * Create alertdialog
         */
        return new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.KNoInternetConnection))
                .setMessage(getResources().getString(R.string.KNoConnection))
                .setPositiveButton(getResources().getString(R.string.KOk), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses through the fragment rather than through the dialog argument,
                        // so the fragment is removed together with its window.
                        dismiss();
                    }
                })
                .create();
    }
}
