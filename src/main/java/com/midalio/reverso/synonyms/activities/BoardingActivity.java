/*
 * Shows an onboarding screen with a GIF chosen by the device language, and a button that closes
 * the screen.
 */
package com.midalio.reverso.synonyms.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.midalio.reverso.synonyms.R;

import pl.droidsonroids.gif.GifImageView;

public class BoardingActivity extends AppCompatActivity {

    private void onDoneClicked(View v) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boarding_activity);
        // The button only finishes the activity, which returns the user to whatever started it.
        findViewById(R.id.boardingActivity_button).setOnClickListener(this::onDoneClicked);
        GifImageView imageView = (GifImageView) findViewById(R.id.boardingActivity_imageView);
        // Only French, Spanish, Italian and Russian get a localized GIF; any other language code
        // leaves the image view as it was inflated. The language comes from the deprecated
        // Configuration.locale field.
        switch (getResources().getConfiguration().locale.getLanguage()) {
            case "fr":
                imageView.setImageResource(R.drawable.rephrase_gif_fr);
                break;
            case "es":
                imageView.setImageResource(R.drawable.rephrase_gif_es);
                break;
            case "it":
                imageView.setImageResource(R.drawable.rephrase_gif_it);
                break;
            case "ru":
                imageView.setImageResource(R.drawable.rephrase_gif_ru);
                break;

        }



    }




}
