/*
 * Shows a modal progress dialog, built from the dialog_progress layout with the ProgressDialog
 * style, with an optional message line beside a progress bar. The static show methods build, set
 * up and display it in one step; the three-argument form passes a null cancel listener to the
 * four-argument one.
 */
package com.midalio.reverso.synonyms.adapters.conjugator;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midalio.reverso.synonyms.R;

public class CustomProgressDialog extends Dialog
{
   public final View contentView;
   public final ProgressBar progressBar;

   public ProgressBar getProgressBarView() { return this.progressBar; }

   public CustomProgressDialog(Context context)
   {
      super(context, R.style.ProgressDialog);
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // No parent is given, so the layout is inflated on its own and then set as the dialog's
      // whole content.
      contentView = inflater.inflate(R.layout.dialog_progress, null);
      progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
      setContentView(contentView);
   }

   public void setMessage(String message)
   {
      TextView txt = contentView.findViewById(R.id.text);
      txt.setText(message);
      // A null or empty message hides the text view entirely, so the progress bar shows alone.
      txt.setVisibility(message == null || message.length() <= 0 ? View.GONE : View.VISIBLE);
   }

   public static CustomProgressDialog show(Context context, String message, boolean cancelable)
   {
      return show(context, message, cancelable, null);
   }

   public static CustomProgressDialog show(Context context, String message, boolean cancelable,
                                           DialogInterface.OnCancelListener cancelListener)
   {
      CustomProgressDialog dialog;
      // Any Throwable while building or showing the dialog, the constructor included, makes this
      // return null instead of throwing, so callers must check the result.
      try
      {
         dialog = new CustomProgressDialog(context);
         dialog.setMessage(message);
         dialog.setCancelable(cancelable);
         dialog.setOnCancelListener(cancelListener);
         dialog.show();
         return dialog;
      } catch (Throwable error)
      {
         return null;
      }
   }
}
