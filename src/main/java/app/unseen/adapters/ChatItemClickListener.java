/*
 * Handles a tap on a chat row. In selection mode it toggles the row's selection, and otherwise it
 * opens Unseen_ChatActivity for that chat, with the chat's name and package as the "text" and
 * "pack" extras. The activity is started from the listening fragment through safedkStartActivity,
 * which logs the call and skips a null intent.
 */
package app.unseen.adapters;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.status.files.StatusItem;
import app.fragment.ChatItemListener;

import com.pelsatra.chattools.UnseenMessages.UnseenMessages.Unseen_ChatActivity;
import com.safedk.android.utils.Logger;

public class ChatItemClickListener implements View.OnClickListener{
    public final ChatAdapter.ChatViewHolder holder;

    public ChatItemClickListener(final ChatAdapter.ChatViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        if( holder.adapter.selectionMode ) {
            holder.toggleSelection();
        } else {
            int position = holder.getAdapterPosition();
            ChatItemListener itemListener = (ChatItemListener) holder.adapter.listener;
            // The adapter position indexes the fragment's chats list, so that list must hold the
            // chats in the adapter's order.
            StatusItem chat = itemListener.fragment.chats.get(position);
            Intent intent = new Intent(itemListener.fragment.getContext(), Unseen_ChatActivity.class);
            intent.putExtra("text", chat.name);
            intent.putExtra("pack", chat.pack);
            safedkStartActivity(itemListener.fragment, intent);
        }
    }

    public static void safedkStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
