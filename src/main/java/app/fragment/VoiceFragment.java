/*
 * Supplies the shared media list screen with a generic file adapter over the voice notes found by
 * the status file helper.
 */
package app.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.status.files.StatusFileUtils;
import app.unseen.adapters.FileListAdapter;

public class VoiceFragment extends MediaListFragment {

    public interface VoiceFragmentListener {
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // The voice note list is fetched anew each time an adapter is made.
        return new FileListAdapter(context, StatusFileUtils.listVoiceNotes());
    }
}
