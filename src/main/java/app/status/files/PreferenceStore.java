/*
 * Wraps the app's private SharedPreferences file named PRIVATE.
 */
package app.status.files;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores preferences as key-value pairs.
 */
public class PreferenceStore {
    public SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("PRIVATE", Context.MODE_PRIVATE);
    }
}
