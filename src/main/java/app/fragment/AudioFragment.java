/*
 * Audio tab: passes the files that StatusFileUtils.listImages finds in audioDir to a
 * FileListAdapter, which MediaListFragment lays out one per row.
 */
package app.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.status.files.StatusFileUtils;
import app.unseen.adapters.FileListAdapter;

public class AudioFragment extends MediaListFragment {

    public interface AudioListener {
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        return new FileListAdapter(context, StatusFileUtils.listImages(StatusFileUtils.audioDir));
    }
}
