/*
 * Click handler that only closes the activity's exit dialog and keeps the activity open.
 */
package app.status.files;

import android.view.View;

import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Unseen_MainActivity;

public class UnseenCloseListener implements View.OnClickListener {

    public final Unseen_MainActivity activity;

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }

    public UnseenCloseListener(Unseen_MainActivity activity) {
        this.activity = activity;
    }
}
