/*
 * Click handler that closes the activity's exit dialog and then finishes the activity.
 */
package app.status.files;

import android.view.View;

import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Unseen_MainActivity;

public class UnseenDismissListener implements View.OnClickListener {

    public final Unseen_MainActivity activity;

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so it does not stay attached to an activity that
        // is finishing.
        activity.exitDialog.dismiss();
        activity.finish();
    }

    public UnseenDismissListener(Unseen_MainActivity activity) {
        this.activity = activity;
    }
}
