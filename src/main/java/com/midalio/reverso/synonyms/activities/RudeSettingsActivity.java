/*
 * Settings screen for how rude words are filtered, offering three radio options: standard,
 * filtered and open. On create it applies the interface language, sets up the action bar and
 * records the screen view. It then checks the button that matches the stored filter mode. Each
 * click stores the chosen FilterMode value in SynPreferences and logs a settings event.
 */
package com.midalio.reverso.synonyms.activities;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.enums.FilterMode;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import java.util.Objects;

public class RudeSettingsActivity extends AppCompatActivity {

    @BindView(R.id.radio_btn_standard)
    RadioButton rbStandard;
    @BindView(R.id.radio_btn_filtered)
    RadioButton rbFiltered;
    @BindView(R.id.radio_btn_open)
    RadioButton rbOpen;

    public SynPreferences preferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout is inflated after the
        // interface language is applied.
        SynUtils.setInterfaceLanguage(getBaseContext(), SynPreferences.getInstance().getInterfaceLanguage());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rude_settings);
        ButterKnife.bind(this);
        boolean lockPortrait = getResources().getBoolean(R.bool.lockPortrait);
        if (lockPortrait)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Throws if the theme provides no action bar; the line after relies on it being present.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.toolbar_background)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferences = SynPreferences.getInstance();
        SYNAnalytics.getInstance().recordScreen(SYNAnalytics.Screen.RUDE_WORDS);

        restoreFilterSelection();
    }

    private void restoreFilterSelection() {
       // Stored modes 1, 2 and 3 map to standard, filtered and open; any other value leaves all
       // three unchecked.
       switch (preferences.getFilterMode()) {
           case 1:
               rbStandard.setChecked(true);
               break;
           case 2:
               rbFiltered.setChecked(true);
               break;
           case 3:
               rbOpen.setChecked(true);
               break;
       }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each handler unchecks the other two buttons itself, so exactly one stays checked after any
     * click.
     */
    @OnClick(R.id.radio_btn_standard)
    public void onStandardFilterClick() {
        rbFiltered.setChecked(false);
        rbOpen.setChecked(false);
        SynPreferences.getInstance().setFilterMode(FilterMode.STANDART.getIntValue());
        // The event value is always 0; only the label tells the modes apart.
        SYNAnalytics.getInstance().recordSettingsEvent("rude_words", "standard", 0L);
    }

    @OnClick(R.id.radio_btn_filtered)
    public void onFilteredFilterClick() {
        rbStandard.setChecked(false);
        rbOpen.setChecked(false);
        SynPreferences.getInstance().setFilterMode(FilterMode.FILTERED.getIntValue());
        SYNAnalytics.getInstance().recordSettingsEvent("rude_words", "filtered", 0L);
    }

    @OnClick(R.id.radio_btn_open)
    public void onOpenFilterClick() {
        rbFiltered.setChecked(false);
        rbStandard.setChecked(false);
        SynPreferences.getInstance().setFilterMode(FilterMode.OPEN.getIntValue());
        SYNAnalytics.getInstance().recordSettingsEvent("rude_words", "open", 0L);
    }



}
