package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;

/**
 * Row of the antonyms section (layout section_antonyms_example): its title, the container the
 * adapter fills with the antonyms, and the view that toggles the expanded list.
 */
public class AntonymsViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public LinearLayout antonymsContainer;
    public View toggleView;

    public AntonymsViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.antonyms_title);
        antonymsContainer = itemView.findViewById(R.id.antonyms_container);
        toggleView = itemView.findViewById(R.id.antonyms_toggle);
    }
}
