/*
 * Applies the language picked in a radio-group dialog. The dialog closes, the checked button's
 * position is saved under LANG_INDEX, and that position chooses the locale. Positions 0 to 2 go
 * through applyLocale, while 3 and 4 set a language code and recreate the activity.
 */
package app.status.files;

import android.view.View;

import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Unseen_MainActivity;

import java.util.Locale;

public class LanguageChoiceListener implements View.OnClickListener {

    public final Unseen_MainActivity activity;

    @Override
    public void onClick(View view) {
        activity.languageDialog.dismiss();
        int radioId = activity.languageGroup.getCheckedRadioButtonId();

        View viewRadio = activity.languageGroup.findViewById(radioId);

        // The position counts every child of the group. With nothing checked, the id is -1,
        // findViewById returns null and the index is -1, which is saved but matches no case.
        int index = activity.languageGroup.indexOfChild(viewRadio);

        activity.preferences.prefs.edit().putInt("LANG_INDEX", index).apply();

        switch (index){
            case 0:
                activity.applyLocale(Locale.ENGLISH);
                break;
            case 1:
                // locale for the second entry, created lazily by the locale holder
                activity.applyLocale(a.b.a.a_2.b_4.getValue());
                break;
            case 2:
                activity.applyLocale(Locale.GERMAN);
                break;
            case 3:
                Unseen_MainActivity.setAppLanguage(activity, "es");
                activity.recreate();
                break;
            case 4:
                Unseen_MainActivity.setAppLanguage(activity, "ar");
                activity.recreate();
                break;
        }
    }

    public LanguageChoiceListener(Unseen_MainActivity activity) {
        this.activity = activity;
    }
}
