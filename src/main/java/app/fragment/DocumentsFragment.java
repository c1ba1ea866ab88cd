/*
 * Documents tab: passes the files that StatusFileUtils.listImages finds in documentsDir to a
 * FileListAdapter, which MediaListFragment lays out one per row.
 */
package app.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.status.files.StatusFileUtils;
import app.unseen.adapters.FileListAdapter;

public class DocumentsFragment extends MediaListFragment {

    public interface DocumentsListener {
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        return new FileListAdapter(context, StatusFileUtils.listImages(StatusFileUtils.documentsDir));
    }
}
