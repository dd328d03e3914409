/*
 * Feeds a RecyclerView with example sentences taken from a list of SectionData rows, showing at
 * most visibleCount of them. onCreateViewHolder inflates an example row. onBindViewHolder then
 * reads the row's SynonymExample, renders its HTML text and puts a scaled play icon over its last
 * two characters, or hides the row when the example is null. resetData swaps the list, picks how
 * many rows to show and refreshes the view, while setSectionData only swaps the list.
 */
package com.midalio.reverso.synonyms.adapters.syn_results;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.adapters.sectioned_grid.SectionData;
import com.midalio.reverso.synonyms.models.SynonymExample;

import java.util.ArrayList;

public class SynExamplesAdapter extends RecyclerView.Adapter<ExamplesViewHolderItem> {
    public final Context context;
    public ArrayList<SectionData> sections;
    /**
     * Cap on bound rows; getItemCount returns the smaller of this and the list size, so 5 sections
     * with the default of 2 give 2 rows.
     */
    public int visibleCount=2;

    public SynExamplesAdapter(Context context, ArrayList<SectionData> examples) {
        this.context = context;
        this.sections=examples;
    }

    public Spanned formatHtmlTags(String input) {
        // API 24 and up use the overload that takes compact mode; older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(input, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(input);
        }
    }

    @Override
    public int getItemCount() {
        return  Math.min(sections.size(),visibleCount);
    }

    public void resetData( ArrayList<SectionData> sections,int type){
        this.sections=sections;
        Log.d("SynExamplesAdapter", "resetData: "+sections.size());
        // Type 0 allows up to four examples, any other type two.
        if(type==0)
            this.visibleCount=4;
        else
            this.visibleCount=2;
        notifyDataSetChanged();
    }
    public Drawable scaleImage(Drawable drawable, float percentage) {
        // Only bitmap drawables can be resampled, so any other kind comes back at its own size.
        if(!(drawable instanceof BitmapDrawable)) {
            return drawable;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Both sides take the same factor, so a 96 by 96 icon at 0.25 becomes 24 by 24; false
        // turns off filtering.
        bitmap = Bitmap.createScaledBitmap(bitmap,
                Math.round(drawable.getIntrinsicWidth() * percentage),
                Math.round(drawable.getIntrinsicHeight() * percentage),
                false);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public void setSectionData(ArrayList<SectionData> data){
        this.sections =data;
    }

    @Override
    public void onBindViewHolder(@NonNull ExamplesViewHolderItem holder, int position) {

        if(position<sections.size()) {
            SynonymExample ex = sections.get(position).getExample();
            Log.d("SynExamplesAdapter", "onBindViewHolder: ex"+ex);

            if (ex != null) {
                holder.imgSign.setVisibility(View.VISIBLE);
                holder.example.setVisibility(View.VISIBLE);
                holder.itemView.setVisibility(View.VISIBLE);
                // Two dots are appended to give the image span below two characters to cover,
                // which puts the icon at the end of the text.
                CharSequence s = formatHtmlTags(ex.getExample() + "  ..");

                SpannableString ss = new SpannableString(s);
                Drawable d = ContextCompat.getDrawable(context, R.drawable.icon_play_example);
                d = scaleImage(d, 0.25f);

                // The span takes its size from the drawable's bounds, so they are set to the
                // scaled size.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);

                ss.setSpan(span, s.length() - 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                holder.example.setText(ss);
                Log.d("SynExamplesAdapter", "onBindViewHolder: example is: "+ss);
            }
            else {
                // A null example hides the whole row, not only its children.
                holder.example.setVisibility(View.GONE);
                holder.imgSign.setVisibility(View.GONE);
                holder.itemView.setVisibility(View.GONE);
            }
        }

    }

    @NonNull
    @Override
    public ExamplesViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView;
        itemView = inflater.inflate(R.layout.item_synonym_example, parent, false);

        return new ExamplesViewHolderItem(itemView);
    }


}
