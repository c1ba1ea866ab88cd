package app.unseen.adapters;

import android.view.View;

public class ChatItemLongClickListener implements View.OnLongClickListener {
    public final ChatAdapter.ChatViewHolder holder;

    public ChatItemLongClickListener(final ChatAdapter.ChatViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // Selection mode is set after the toggle, so it stays on even if the toggle cleared it.
        holder.toggleSelection();
        holder.adapter.selectionMode = true;
        // Returning true consumes the press so no click follows.
        return true;
    }
}
