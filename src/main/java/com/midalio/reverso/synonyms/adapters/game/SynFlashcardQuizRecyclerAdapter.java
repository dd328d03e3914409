/*
 * Runs a one-card synonym quiz in a RecyclerView that always holds a single item. Binding shuffles
 * the card's synonyms, puts the first four on buttons with the top word and example phrase, and
 * wires click listeners. A click compares the button text with the correct synonym, ignoring case.
 * It tints that button green or in the rude color, blocks further scoring clicks through
 * isClickable, and posts an OnWordChoosenEvent on the default EventBus. After a wrong pick, the
 * correct button is tinted green 300 ms later. The OnWordPressedListener is called after each bind
 * and after each click.
 */
package com.midalio.reverso.synonyms.adapters.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.events.OnWordChoosenEvent;
import com.midalio.reverso.synonyms.models.Quizcard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SynFlashcardQuizRecyclerAdapter extends RecyclerView.Adapter<SynFlashcardQuizRecyclerAdapter.QuizcardViewHolder> {
    /**
     * Static, so every instance shares it. Each constructor replaces it with a new list, and each
     * bind appends the four buttons again, so the same button can appear more than once.
     */
    public static List<Button> wordButtons;
    public OnWordChoosenEvent wordChosenEvent;

    public Resources resources;

    public Quizcard quizcard;
    public String correctSynonym;
    /**
     * Within this class it is only ever set, to false, in onBindViewHolder.
     */
    public boolean answered;

    public int searchColor;
    public int greenColor;
    public int rudeColor;
    public OnWordPressedListener listener;

    /**
     * Starts true and is set false by the first pick; nothing in this class sets it back to true.
     */
    public boolean isClickable = true;

    public SynFlashcardQuizRecyclerAdapter(Context context, Quizcard quizcard, OnWordPressedListener context1) {
        resources = context.getResources();
        this.quizcard = quizcard;
        greenColor = resources.getColor(R.color.green);
        rudeColor = resources.getColor(R.color.rude_color);
        searchColor = resources.getColor(R.color.KNewSearch);
        wordButtons = new ArrayList<>();
        listener = context1;
    }

    @Override
    @NonNull
    public QuizcardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.flashcard_buttons_layout, parent, false);
        return new QuizcardViewHolder(view);
    }

    public final void addButton(Button button) {
        wordButtons.add(button);
    }


    /**
     * Tints every collected button whose text matches correctSynonym, ignoring case. mutate()
     * gives the background its own drawable state, so the filter does not reach other views that
     * share that drawable.
     */
    public final void highlightCorrectButton() {
        for (Button btn : wordButtons) {
            if (btn.getText().toString().equalsIgnoreCase(correctSynonym))
                btn.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(greenColor, PorterDuff.Mode.SRC));
        }
    }

    public final void onButtonClick(Button button, View v) {
        // Handles the pick first and then reports !answered to the listener.
        handleWordClick(button);
        listener.onWordPressed(!answered);
    }

    /**
     * When isClickable is false, after a pick, the click posts no event.
     */
    public final void handleWordClick(Button button) {
        boolean answer;
        String choosenSynonym = button.getText().toString();

        Log.d("SynFlashcardQuizRecycle", "onWordClick: " + correctSynonym + " " + button.getText().toString());
        if (isClickable) {
            wordChosenEvent = new OnWordChoosenEvent(quizcard.getCorrectWord());
            // A correct pick scores 30 points; either pick locks further scoring clicks.
            if (choosenSynonym.equalsIgnoreCase(correctSynonym)) { //if choosed word is the correct synonym
                wordChosenEvent.setNumberOfPoints(30);
                button.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(greenColor, PorterDuff.Mode.SRC));
                isClickable = false;
            } else {
                wordChosenEvent.setChoosenWord(choosenSynonym);
                button.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(rudeColor, PorterDuff.Mode.SRC));
                isClickable = false;
                // A Handler built with no arguments posts to the current thread's Looper, so the
                // correct button turns green 300 ms after the wrong one turns red.
                new Handler().postDelayed(this::highlightCorrectButton, 300);
            }
            // Recomputed after the branch, so the event carries the same case-insensitive result
            // that chose the tint.
            answer = choosenSynonym.equalsIgnoreCase(correctSynonym);

            wordChosenEvent.setChoosenWord(choosenSynonym);
            wordChosenEvent.setCorrect(answer);
            EventBus.getDefault().post(wordChosenEvent);
        }
    }

    public final void setButtonListener(Button button) {
        button.setOnClickListener(v -> onButtonClick(button, v));
    }

    /**
     * Restores the search color on every collected button; it does not reset isClickable.
     */
    public void resetButtonColor() {
        for (Button btn : wordButtons) {
            btn.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(searchColor, PorterDuff.Mode.SRC));
        }
    }

    /**
     * notifyDataSetChanged() causes a rebind, which reshuffles the synonyms and reloads
     * correctSynonym.
     */
    public void setQuizcard(Quizcard quizcard) {
        this.quizcard = quizcard;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull QuizcardViewHolder holder, int position) {
        if (quizcard != null && quizcard.getSynonyms() != null) {
            // Shuffles the card's own list in place, so the button order changes on each bind and
            // the caller's Quizcard sees the new order.
            Collections.shuffle(quizcard.getSynonyms());
            answered = false;
            correctSynonym = quizcard.getCorrectSynonym();

            holder.topWord.setText(quizcard.getCorrectWord());


           if(quizcard.getSynonyms() != null){
               // Needs at least four synonyms; fewer throws IndexOutOfBoundsException.
               holder.btnWordOne.setText(quizcard.getSynonyms().get(0).getWord());
               holder.btnWordTwo.setText(quizcard.getSynonyms().get(1).getWord());
               holder.btnWordThree.setText(quizcard.getSynonyms().get(2).getWord());
               holder.btnWordFour.setText(quizcard.getSynonyms().get(3).getWord());

               String exemplePhrase = quizcard.getExemplePhrase();

               // An empty phrase hides the text but keeps its space (INVISIBLE, not GONE); a null
               // phrase leaves it visible.
               holder.txtTargetDetails.setVisibility("".equals(exemplePhrase) ? View.INVISIBLE : View.VISIBLE);
               holder.txtTargetDetails.setText(exemplePhrase);


               addButton(holder.btnWordOne);
               addButton(holder.btnWordTwo);
               addButton(holder.btnWordThree);
               addButton(holder.btnWordFour);

               setButtonListener(holder.btnWordOne);
               setButtonListener(holder.btnWordTwo);
               setButtonListener(holder.btnWordThree);
               setButtonListener(holder.btnWordFour);

               // Always reports false here, because answered was just reset above.
               listener.onWordPressed(answered);
           }

        }

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class QuizcardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_top_word)
        TextView topWord;

        @BindView(R.id.btn_word_1)
        Button btnWordOne;
        @BindView(R.id.btn_word_2)
        Button btnWordTwo;
        @BindView(R.id.btn_word_3)
        Button btnWordThree;
        @BindView(R.id.btn_word_4)
        Button btnWordFour;
        @BindView(R.id.txt_target_details)
        TextView txtTargetDetails;


        public QuizcardViewHolder(View v) {
            super(v);

            // If binding fails, the error is only printed and the view fields stay null, so the
            // next bind would throw.
            try {
                ButterKnife.bind(this, v);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Called with false after a bind and with !answered after a click.
     */
    public interface OnWordPressedListener {
        void onWordPressed(boolean isTouched);
    }
}
