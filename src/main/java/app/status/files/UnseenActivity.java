/*
 * Hosts one of six list screens, chosen by the FRAGMENT_TYPE string extra of the launching intent.
 * onCreate sets the toolbar as the action bar with an up arrow. It then picks the fragment and its
 * title, and puts the fragment into R.id.container with a replace transaction. Pressing up runs
 * the same path as the back button.
 */
package app.status.files;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.AudioFragment;
import app.fragment.ChatFragment;
import app.fragment.DocumentsFragment;
import app.fragment.ImageFragment;
import app.fragment.VideoFragment;
import app.fragment.VoiceFragment;

import com.daina.chattools.R;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Unseen_BaseActivity;

public class UnseenActivity extends Unseen_BaseActivity implements ChatFragment.ChatListener, VideoFragment.VideoFragmentListener,
        AudioFragment.AudioListener, ImageFragment.ImageFragmentListener, DocumentsFragment.DocumentsListener, VoiceFragment.VoiceFragmentListener {

    public String fragmentType;
    public Fragment currentFragment;
    public Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unseen_activity_load);

        /*TOOLBAR*/
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        /*GET THE MENU ITEM TO INFLATE THE ATTACHED FRAGMENT*/
        fragmentType = getIntent().getStringExtra("FRAGMENT_TYPE");

        ActionBar actionBar = getSupportActionBar();
        // Every branch below sets its own title, which replaces this one.
        actionBar.setTitle(getResources().getString(R.string.app_name));

        if (fragmentType.equals("CHAT_FRAGMENT")) {
            actionBar.setTitle(getResources().getString(R.string.deleted_head));
            currentFragment = new ChatFragment();
        } else if (fragmentType.equals("VOICE_FRAGMENT")) {
            actionBar.setTitle(getResources().getString(R.string.voice_head));
            currentFragment = new VoiceFragment();
        } else if (fragmentType.equals("IMAGE_FRAGMENT")) {
            actionBar.setTitle(getResources().getString(R.string.image_head));
            currentFragment = new ImageFragment();
        } else if (fragmentType.equals("VIDEO_FRAGMENT")) {
            actionBar.setTitle(getResources().getString(R.string.video_head));
            currentFragment = new VideoFragment();
        } else if (fragmentType.equals("AUDIO_FRAGMENT")) {
            actionBar.setTitle(getResources().getString(R.string.audio_head));
            currentFragment = new AudioFragment();
        } else {
            actionBar.setTitle(getResources().getString(R.string.document_head));
            currentFragment = new DocumentsFragment();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // This runs on every onCreate, including after recreation, so a new fragment replaces any
        // restored one.
        ft.replace(R.id.container, currentFragment);
        ft.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up press as handled after the back handling has run.
        onBackPressed();
        return true;
    }

}
