/*
 * Shows a centred toast built from the text-copied layout, with the caller's duration, e.g.
 * Toast.LENGTH_SHORT.
 */
package com.midalio.reverso.synonyms.utils.toasts;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.midalio.reverso.synonyms.R;

/**
 * {@link CustomToast} provides a static method to show a custom toast message
 */
public class CustomToast {

    public static void showTextCopiedToast(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_text_copied, null);

        TextView title = view.findViewById(R.id.toast_message);

        toast.setView(view);
        // Centres the toast vertically and horizontally with no offset.
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }
}
