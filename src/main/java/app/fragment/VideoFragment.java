/*
 * Supplies the shared media list screen with an adapter that shows the files listed from the
 * status videos directory.
 */
package app.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.status.files.StatusFileUtils;
import app.unseen.adapters.VideoListAdapter;

public class VideoFragment extends MediaListFragment {

    public interface VideoFragmentListener {
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        // The directory listing is read again on every call, so each new adapter gets a fresh
        // list.
        return new VideoListAdapter(context, StatusFileUtils.listImages(StatusFileUtils.videosDir), "");
    }
}
