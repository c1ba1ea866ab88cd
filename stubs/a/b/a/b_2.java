// Stand-in for a locale library's activity base: when an activity built on it is created, it
// applies the language stored under "LANG" in the "PRIVATE" preferences to its resources.
package a.b.a;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class b_2 extends AppCompatActivity {

    public d_2 b = new d_2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String language = getSharedPreferences("PRIVATE", MODE_PRIVATE).getString("LANG", null);
        if (language != null) {
            b.a = new Locale(language);
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(b.a);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
    }
}
