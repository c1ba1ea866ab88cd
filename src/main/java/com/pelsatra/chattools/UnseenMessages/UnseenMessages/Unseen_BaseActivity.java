package com.pelsatra.chattools.UnseenMessages.UnseenMessages;

import app.status.files.PreferenceStore;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class Unseen_BaseActivity extends AppCompatActivity {

    public Locale locale;
    public static PreferenceStore preferences ;

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs before onStart, so this.locale still holds the previous start's value.
        // The activity is recreated only when the saved "LANG" (default "en") names another
        // language; a region such as en_US is not compared.
        Locale locale = new Locale(preferences.prefs.getString("LANG", "en"));
        if (! locale.getLanguage().equals(this.locale.getLanguage())) {
            this.locale = locale;
            recreate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        preferences = new PreferenceStore(this);
        locale = getResources().getConfiguration().locale;
    }

}
