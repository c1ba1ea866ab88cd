/*
 * Shows chats as RecyclerView rows with a name, caption, profile picture and selection marker, and
 * keeps multi-select state that all rows share. A long press turns on selectionMode and toggles
 * the row. While the mode is on, a tap toggles the row instead of opening the chat, and both paths
 * go through ChatViewHolder.toggleSelection. That method keeps selectedCount in step with the
 * flags, writes the count into the fragment's label, and ends the mode and hides the fragment's
 * selection bar once the count falls to zero.
 */
package app.unseen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.status.files.StatusItem;
import app.fragment.ChatFragment;
import app.fragment.ChatItemListener;
import app.image.loader.ImageLoader;

import com.daina.chattools.R;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<StatusItem> chats;
    public ChatActionListener listener;
    public LayoutInflater inflater;
    /**
     * ChatItemClickListener reads this to choose between toggling and opening, and toggleSelection
     * clears it when the last selection is removed.
     */
    public boolean selectionMode;
    /**
     * Counts chats marked through toggleSelection, and moves by one on each toggle.
     */
    public int selectedCount;


    public ChatAdapter(Context context, List<StatusItem> chats, final ChatActionListener onChatClick) {

        this.context = context;
        this.listener = onChatClick;
        inflater = LayoutInflater.from(context);
        this.chats = chats;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.unseen_chat_item, parent, false);

        return new ChatViewHolder(view);
    }

    /**
     * Bind data to views.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder viewHolder = (ChatViewHolder) holder;

        StatusItem chat = chats.get(position);

        // Title.
        viewHolder.title.setText(chat.name);


        // Caption.
        viewHolder.text.setText(chat.text);

        // Profile pic.
        ImageLoader.with(context).load(chat.thumbPath).into(viewHolder.profilePic);

        // Selection marker, rebound since a recycled view may show another chat's.
        viewHolder.selectedView.setVisibility(chat.checked ? View.VISIBLE : View.INVISIBLE);

        // New listeners are attached on every bind. They hold the holder and read its current
        // adapter position when fired, not the position bound here.
        viewHolder.itemView.setOnClickListener(new ChatItemClickListener(viewHolder));
        viewHolder.itemView.setOnLongClickListener(new ChatItemLongClickListener(viewHolder));

    }

    @Override
    public int getItemCount() {
        return chats.size();

    }

    public class ChatViewHolder extends RecyclerView.ViewHolder{
        public ImageView profilePic;
        public TextView title;
        public TextView text;
        public View selectedView;
        public ChatAdapter adapter;


        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            adapter = ChatAdapter.this;
            title = itemView.findViewById(R.id.title);
            text = itemView.findViewById(R.id.text);
            TextView firstLetter = itemView.findViewById(R.id.first_letter);
            profilePic = itemView.findViewById(R.id.profile_pic);
            selectedView = itemView.findViewById(R.id.viewSelected);
        }

        public void toggleSelection() {
            // The compound XOR flips the chat's flag and yields its new value, so true means the
            // row was just selected. For example, a chat at false becomes true and the count goes
            // from 0 to 1.
            boolean changed = (chats.get(getAdapterPosition()).checked ^= true);
            if ( changed ) {
                selectedCount++;
                selectedView.setVisibility(View.VISIBLE);
            } else {
                selectedCount--;
                selectedView.setVisibility(View.INVISIBLE);
            }
            // The listener must be a ChatItemListener, because it is cast to reach the fragment
            // that owns the count label and the selection bar.
            ChatFragment fragment = ((ChatItemListener) listener).fragment;
            fragment.selectedCountText.setText(fragment.getString(R.string.chats_selected, selectedCount));

            if ( selectedCount > 0 ){
                ((ChatItemListener) listener).fragment.selectionBar.setVisibility(View.VISIBLE);
            } else {
                selectionMode = false;
                ((ChatItemListener) listener).fragment.selectionBar.setVisibility(View.INVISIBLE);
            }
        }

    }

    public interface ChatActionListener {
    }
}
