// Stand-in for a locale library's store: keeps the chosen language where the app keeps it.
package a.b.a;

import android.content.Context;

import java.util.Locale;

public class c_2 {
    public static void a(Context context, Locale locale) {
        context.getSharedPreferences("PRIVATE", Context.MODE_PRIVATE).edit()
                .putString("LANG", locale.getLanguage()).apply();
    }
}
