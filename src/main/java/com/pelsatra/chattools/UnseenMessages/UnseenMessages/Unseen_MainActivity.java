/*
 * Hub screen for unseen messages, with a tab pager of six fragments (chat, image, video, voice,
 * audio, documents) and shortcut buttons. The buttons open UnseenActivity with a FRAGMENT_TYPE
 * extra, or open the status saver. Exit and language dialogs are built once in onCreate, shown
 * only from the options menu, and their buttons delegate to listener classes that receive this
 * activity. Locale changes are handled by applyLocale, which recreates the activity, and by
 * setAppLanguage, which also saves the language code under "LANG". On every resume the ad SDK is
 * initialised and a native ad is requested into native_ad_layout.
 */
package com.pelsatra.chattools.UnseenMessages.UnseenMessages;

import a.b.a.b_2;
import a.b.a.c_2;
import app.status.files.LanguageChoiceListener;
import app.status.files.PreferenceStore;
import app.status.files.UnseenActivity;
import app.status.files.UnseenAdListener;
import app.status.files.UnseenCloseListener;
import app.status.files.UnseenDismissListener;
import app.fragment.AudioFragment;
import app.fragment.ChatFragment;
import app.fragment.DocumentsFragment;
import app.fragment.ImageFragment;
import app.fragment.VideoFragment;
import app.fragment.VoiceFragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdk;
import com.daina.chattools.R;
import com.pelsatra.chattools.Status_MainActivity;
import com.pelsatra.chattools.whatstools.Whats_MainActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Unseen_MainActivity extends b_2 implements ChatFragment.ChatListener, VideoFragment.VideoFragmentListener, AudioFragment.AudioListener, ImageFragment.ImageFragmentListener, DocumentsFragment.DocumentsListener, VoiceFragment.VoiceFragmentListener, View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public PreferenceStore preferences;
    public Dialog exitDialog;
    public Dialog languageDialog;
    public RadioGroup languageGroup;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;

    /**
     * After the two helper calls, recreate() restarts the activity, so its views are inflated
     * again under the current configuration.
     */
    public void applyLocale(Locale locale) {
        c_2.a(this, locale);
        b.a = locale;
        recreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unseen_activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        preferences = new PreferenceStore(this);


        // setStatusBarColor takes effect only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // FLAG_TRANSLUCENT_STATUS is cleared, which is why both flag changes come first.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.my_statusbar_color));

        viewPager = findViewById(R.id.viewpager);
        // Each fragment is added together with its title at the same index; the order of these
        // calls is the tab order.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.fragments.add(new ChatFragment());
        adapter.titles.add("Chat");
        adapter.fragments.add(new ImageFragment());
        adapter.titles.add(getResources().getString(R.string.image_head));
        adapter.fragments.add(new VideoFragment());
        adapter.titles.add(getResources().getString(R.string.video_head));
        adapter.fragments.add(new VoiceFragment());
        adapter.titles.add("Voice");
        adapter.fragments.add(new AudioFragment());
        adapter.titles.add("Audios");
        adapter.fragments.add(new DocumentsFragment());
        adapter.titles.add("Documents");

        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tabs);
        // The tabs take their labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // The exit dialog has two buttons, "exit" and "not_now", each with its own listener.
        exitDialog = new Dialog(this, R.style.Theme_Dialog);
        exitDialog.setContentView(R.layout.unseen_exit_layout);
        exitDialog.findViewById(R.id.exit).setOnClickListener(new UnseenDismissListener(this));
        exitDialog.findViewById(R.id.not_now).setOnClickListener(new UnseenCloseListener(this));

        languageDialog = new Dialog(this, R.style.Theme_Dialog);
        // Not cancelable, so back presses and outside taps do not close the language dialog.
        languageDialog.setCancelable(false);
        languageDialog.setContentView(R.layout.unseen_select_language);
        languageGroup = languageDialog.findViewById(R.id.language_group);
        // Preselects the radio child at the saved "LANG_INDEX", defaulting to 0, which is the
        // first child.
        RadioButton radioButton = (RadioButton)languageGroup.getChildAt(preferences.prefs.getInt("LANG_INDEX", 0));
        radioButton.setChecked(true);
        languageDialog.findViewById(R.id.done).setOnClickListener(new LanguageChoiceListener(this));

        // All eight buttons share one click handler; "more" has no case there and falls through to
        // the default.
        findViewById(R.id.deleted_messages).setOnClickListener(this);
        findViewById(R.id.status_saver).setOnClickListener(this);
        findViewById(R.id.voice).setOnClickListener(this);
        findViewById(R.id.images).setOnClickListener(this);
        findViewById(R.id.videos).setOnClickListener(this);
        findViewById(R.id.audio).setOnClickListener(this);
        findViewById(R.id.documents).setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.unseen_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shows a dialog that was prebuilt in onCreate; any other menu item goes to the
        // superclass.
        if (item.getItemId() == R.id.menu_language) {
            languageDialog.show();
            return true;
        } else if (item.getItemId() == R.id.menu_exit) {
            exitDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the "START" flag; apply() writes it asynchronously.
        preferences.prefs.edit().putBoolean("START", false).apply();
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it with the same affinity, so back
        // opens the other hub instead of returning here.
        startActivity(new Intent(this, Whats_MainActivity.class));
        finishAffinity();
    }

    @Override
    public void onClick(View v) {
        // The intent is built up front but is started only by the fragment cases that break out of
        // the switch.
        Intent intent = new Intent(this, UnseenActivity.class);

        switch (v.getId()) {
            case R.id.audio:
                intent.putExtra("FRAGMENT_TYPE", "AUDIO_FRAGMENT");
                break;
            
            case R.id.images:
                intent.putExtra("FRAGMENT_TYPE", "IMAGE_FRAGMENT");
                break;

            case R.id.voice:
                intent.putExtra("FRAGMENT_TYPE", "VOICE_FRAGMENT");
                break;

            case R.id.deleted_messages:
                intent.putExtra("FRAGMENT_TYPE", "CHAT_FRAGMENT");
                break;
            
            case R.id.videos:
                intent.putExtra("FRAGMENT_TYPE", "VIDEO_FRAGMENT");
                break;

            case R.id.documents:
                intent.putExtra("FRAGMENT_TYPE", "DOCUMENTS_FRAGMENT");
                break;
            
            // The status saver opens its own activity and returns, so the fragment intent is never
            // sent.
            case R.id.status_saver:
                startActivity(new Intent(this, Status_MainActivity.class));
                return;
            // Any other id, including "more", returns without starting anything.
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Holds fragments and titles as parallel lists. getCount uses fragments.size(), so titles
     * needs a matching entry for each index, or getPageTitle throws.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {


            return titles.get(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, and each SDK-ready callback creates a new loader that replaces the
        // previous nativeAdLoader reference.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, configuration -> {
            FrameLayout nativeAdLayout = findViewById(R.id.native_ad_layout);

            nativeAdLoader = new MaxNativeAdLoader("YOUR_MAX_AD_UNIT_ID", Unseen_MainActivity.this);
            nativeAdLoader.setNativeAdListener(new UnseenAdListener(Unseen_MainActivity.this, nativeAdLayout));
            nativeAdLoader.loadAd();
        });
    }

    /**
     * Sets the JVM default locale and the base context's resource configuration, then saves the
     * code under "LANG". Example: "fr" becomes Locale("fr"). Views that are already inflated keep
     * their old strings until they are rebuilt.
     */
    public static void setAppLanguage(Unseen_MainActivity activity, String langCode) {
        Locale myLocale = new Locale(langCode);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
        activity.preferences.prefs.edit().putString("LANG", langCode).apply();

    }
}
