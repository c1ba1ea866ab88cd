package app.unseen.adapters;

import android.view.View;

public class ChatItemLongClickListener implements View.OnLongClickListener {
    public final ChatAdapter.ChatViewHolder holder;

    public ChatItemLongClickListener(final ChatAdapter.ChatViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // Selection mode is set before the toggle, so the toggle ends it when no chat stays selected.
        holder.adapter.selectionMode = true;
        holder.toggleSelection();
        // Returning true consumes the press so no click follows.
        return true;
    }
}
