/*
 * Shows a confirm-logout dialog from a custom layout and reports confirmation to the fragment that
 * opened it. onCreate casts the target fragment to the nested listener interface, and onCreateView
 * inflates the layout, sets the texts and wires both buttons. onViewCreated then narrows the
 * window on tablets. OK dismisses first and then calls the listener, while Cancel only dismisses.
 */
package com.midalio.reverso.synonyms.utils.Dialog;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.utils.Dimensions;

public class LogoutDialogFragment extends AppCompatDialogFragment {

    /**
     * The target fragment implements this to learn that the user confirmed logout.
     */
    public interface onLogoutPressed{
        void onLogoutPressedListener();
    }

    public Button cancelButton;
    public Button okButton;
    public TextView messageView;

    public onLogoutPressed logoutListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try{
            // The caller must set a target fragment implementing onLogoutPressed before the dialog
            // is created. A fragment of another type fails the cast, and the exception is rethrown
            // with a clearer message.
            logoutListener = (onLogoutPressed) getTargetFragment();
        }catch (ClassCastException e){
            //implement listener
            throw new ClassCastException("Calling fragment must implement this listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.logout_dialog, container, false);

        cancelButton = view.findViewById(R.id.btn_no);
        okButton = view.findViewById(R.id.btn_yes);
        messageView = view.findViewById(R.id.tv_logoutMsg);
        messageView.setText(R.string.KLogOutMessage);
        cancelButton.setText(R.string.KCancel);
        okButton.setText(R.string.KOk);


        cancelButton.setOnClickListener(v -> onCancelClicked(v));
        okButton.setOnClickListener(v -> onOkClicked(v));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (Dimensions.isTablet(getContext())) {
            // On tablets the window takes 40% of the screen width, while other devices keep the
            // width from the layout.
            setWidthPercent(40.0F);
        }
    }

    public final void onCancelClicked(View view) {
        dismiss();
    }

    public final void onOkClicked(View view) {
        dismiss();
        logoutListener.onLogoutPressedListener();
    }

    /**
     * Runs from onViewCreated, when the dialog and its window already exist for getDialog() to
     * return.
     */
    public final void setWidthPercent(float percentage) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        int screenWidth = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels).width();
        // Example: a 1080 px wide screen at 40 gives 1080 × 0.40 = 432 px, and the height stays
        // wrap-content.
        float dialogWidth = screenWidth * (percentage / 100f);
        getDialog().getWindow().setLayout((int) dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
