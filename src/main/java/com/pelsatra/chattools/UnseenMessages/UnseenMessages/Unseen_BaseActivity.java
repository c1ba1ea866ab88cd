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
        // The activity is recreated only when the saved "LANG" (default "en") differs.
        Locale locale = new Locale(preferences.prefs.getString("LANG", "en"));
        if (! locale.equals(this.locale)) {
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
