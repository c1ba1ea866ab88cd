/*
 * Chat tab: on every resume it reloads all recorded messages from the database and shows one row
 * per chat. onCreateView must run first, because onResume notifies the adapter built there. The
 * adapter is handed the same chats list, so whatever that list holds is what the rows show.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseManager;
import app.status.files.StatusItem;
import app.unseen.adapters.ChatAdapter;

import com.daina.chattools.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * One row per chat: rows with the same name are one chat, shown with its newest message.
 */
public class ChatFragment extends Fragment {

    public interface ChatListener {
    }

    /**
     * Refilled in place and never replaced, because ChatAdapter holds this same list object;
     * assigning a new list would leave the adapter showing the old rows.
     */
    public List<StatusItem> chats = new ArrayList<>();
    public TextView selectedCountText;
    public View selectionBar;
    public ChatAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        selectionBar = view.findViewById(R.id.selection_bar);
        selectedCountText = view.findViewById(R.id.selected_count);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChatAdapter(getContext(), chats, new ChatItemListener(this));
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DatabaseManager.INSTANCE.init(requireContext());
        // Rows come newest first, and the set keeps the first row of each name.
        chats.clear();
        // Example: rows arrive as A id 9, B id 7, A id 4; the set keeps A 9 and B 7 in that order,
        // so each chat shows its latest message and newer chats stay on top.
        chats.addAll(new LinkedHashSet<>(DatabaseManager.INSTANCE.database.messageDao().getAll()));
        adapter.notifyDataSetChanged();
    }
}
