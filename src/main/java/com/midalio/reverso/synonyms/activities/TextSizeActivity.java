/*
 * Lets the user pick a text scale of 1.0, 1.1 or 1.2 with a three-step seek bar. The stored
 * threshold sets the bar's starting position. A user change stores the new value, applies it as
 * the configuration's font scale and restarts the activity. onCreate must set preferencesManager
 * before initSeekBar runs.
 */
package com.midalio.reverso.synonyms.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.pref.PreferencesManager;

public class TextSizeActivity extends AppCompatActivity {
    /**
     * Scale read from preferences in initSeekBar and turned into a bar position by
     * syncSeekBarToThreshold.
     */
    public float letterSizeThreshold;
    public PreferencesManager preferencesManager;

    @BindView(R.id.seekBar)
    SeekBar seekBar;

    @BindView(R.id.txt_sample)
    TextView txtSample;

    private void initSeekBar() {
        // Needs preferencesManager, so it must run after onCreate assigns it.
        this.letterSizeThreshold = this.preferencesManager.getPreferenceLetterSizeThreshold();
        this.seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.KColorDarkBlue), PorterDuff.Mode.SRC_IN);
        TextSizeActivity activity = this;
        // Posted so that the progress is set once the bar is attached, after the current layout
        // work.
        this.seekBar.post(() -> activity.syncSeekBarToThreshold());
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check matters because syncSeekBarToThreshold's setProgress also
                // fires this callback with fromUser false. Without the check that call would
                // restart the activity again and again.
                if (fromUser) {
                    TextSizeActivity.this.preferencesManager.setPreferenceLetterSizeChanged(true);
                    // Progress outside 0 to 2 changes nothing apart from the changed flag set
                    // above.
                    switch (progress) {
                        case 0:
                            TextSizeActivity.this.applyTextSize(1.0f);
                            break;
                        case 1:
                            TextSizeActivity.this.applyTextSize(1.1f);
                            break;
                        case 2:
                            TextSizeActivity.this.applyTextSize(1.2f);
                            break;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public final void syncSeekBarToThreshold() {
        float f = this.letterSizeThreshold;
        // An exact float comparison works because stored values come from the same 1.1f and 1.2f
        // literals. Any other value, including 1.0, shows position 0.
        if (f == 1.1f) {
            this.seekBar.setProgress(1);
        } else if (f == 1.2f) {
            this.seekBar.setProgress(2);
        } else {
            this.seekBar.setProgress(0);
        }
    }

    // Stores the new scale and restarts the activity so it takes effect.
    public final void applyTextSize(float value) {
        this.preferencesManager.setPreferenceLetterSizeThreshold(value);
        this.preferencesManager.setPreferenceLetterSizeChangedSettings(false);
        this.preferencesManager.setPreferenceLetterSizeChanged(true);
        // The live configuration is changed in place and then pushed back through
        // updateConfiguration in adjustFontScale.
        Configuration config = getResources().getConfiguration();
        adjustFontScale(config, value);
        finish();
        // Zero animation resources on finish and on relaunch make the restart look instant.
        overridePendingTransition(0, 0);
        Intent intent = getIntent();
        // The extra flag is added only above API 24.
        if (Build.VERSION.SDK_INT > 24) {
            intent.addFlags(67108864);
        }
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Sets the font scale and recomputes scaledDensity from it. For example, density 2.0 with
     * scale 1.2 gives 2.4. Both values are then applied to this activity's resources.
     */
    public void adjustFontScale(Configuration configuration, float value) {
        configuration.fontScale = value;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // "window" is the WindowManager service name, and its display metrics refresh the shared
        // metrics object before scaling.
        WindowManager wm = (WindowManager) getSystemService("window");
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_size);
        ButterKnife.bind(this);
        SYNAnalytics.getInstance().recordScreen(SYNAnalytics.Screen.TEXT_SIZE);
        this.preferencesManager = PreferencesManager.getInstance();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initSeekBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
