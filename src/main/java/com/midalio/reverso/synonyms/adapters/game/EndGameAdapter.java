/*
 * Shows a RecyclerView list of end-of-game words. Each row is inflated from end_game_list_row and
 * shows the word in lowercase, its points, and a correct or wrong icon chosen from isCorrect().
 * The adapter keeps the list it is given by reference and reads it on every count and bind, so the
 * row count follows the list's current size.
 */
package com.midalio.reverso.synonyms.adapters.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.models.SynEndGameItem;

import java.util.List;

/**
 * End game list items adapter
 */

public class EndGameAdapter extends RecyclerView.Adapter<EndGameAdapter.MyViewHolder> {


    public List<SynEndGameItem> items;
    public EndGameAdapter(List<SynEndGameItem> items) {
        this.items = items;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView word, points, genre;
        public ImageView status;
        public MyViewHolder(View view) {
            super(view);
            word = view.findViewById(R.id.word);
            points = view.findViewById(R.id.points);
            status = view.findViewById(R.id.iv_syn_status);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes straight into items, so the list must not shrink unless the adapter
        // is told, or get() throws.
        SynEndGameItem item = items.get(position);
        holder.word.setText(item.getWord().toLowerCase());
        holder.points.setText(item.getPoints());
        holder.status.setImageResource(item.isCorrect() ? R.drawable.correct : R.drawable.wrong);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.end_game_list_row, parent, false);
        return new MyViewHolder(itemView);
    }
}
