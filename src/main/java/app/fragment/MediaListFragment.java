/*
 * Base for the media tabs. onCreateView inflates a bare RecyclerView, asks the subclass for an
 * adapter and chooses the layout from that adapter's class. Subclasses supply only createAdapter,
 * and the folder is listed there, so a tab shows new files only once its view is built again.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.unseen.adapters.VideoListAdapter;

import com.daina.chattools.R;

/**
 * A list of media files: pictures and videos in a grid, other files one a row.
 */
public abstract class MediaListFragment extends Fragment {

    /**
     * The adapter over this fragment's files, listed anew each time the view is made.
     */
    public abstract RecyclerView.Adapter createAdapter(Context context);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView.Adapter adapter = createAdapter(requireContext());
        // Any VideoListAdapter gets a three-column grid; every other adapter, FileListAdapter
        // included, gets a plain vertical list.
        list.setLayoutManager(adapter instanceof VideoListAdapter
                ? new GridLayoutManager(getContext(), 3) : new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return list;
    }
}
