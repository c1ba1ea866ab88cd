/*
 * Shows a conversation's messages as bubbles in a RecyclerView and lets the user mark them. A long
 * press turns on selectionMode and marks the row, and while the mode is on a tap flips the row's
 * checked flag. In both cases the flag lives on the StatusItem, and notifyItemChanged rebinds the
 * row, so onBindViewHolder is what shows or hides the marker. Bubble margins come from dimension
 * resources that the constructor reads once.
 */
package app.unseen.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.status.files.StatusItem;

import com.daina.chattools.R;

import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter {

    public List<StatusItem> conversations;
    public boolean selectionMode;
    /**
     * Holds the item most recently bound, and is set on each onBindViewHolder call.
     */
    public StatusItem lastBound;
    public LayoutInflater inflater;

    public int topMargin;
    public int bottomMargin;
    public int leftMargin;
    /**
     * Serves as the template for bubble params, and each bind replaces it with a copy that carries
     * that row's margins.
     */
    public RelativeLayout.LayoutParams layoutParams;

    public ConversationAdapter(Context context, List<StatusItem> conversations) {
        this.conversations = conversations;
        inflater = LayoutInflater.from(context);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Resources r = context.getResources();
        // getDimension returns pixels as a float and the cast drops the fraction, so 8.75 px
        // becomes 8.
        topMargin = (int)r.getDimension(R.dimen.chat_bubble_top_margin);
        bottomMargin = (int)r.getDimension(R.dimen.chat_bubble_bottom_margin);
        leftMargin = (int)r.getDimension(R.dimen.chat_bubble_left_margin);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.unseen_conversation_item, parent, false);

        return new ConversationViewHolder(view);
    }

    /**
     * Bind data to views.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ConversationViewHolder viewHolder = (ConversationViewHolder) holder;

        StatusItem conversation = lastBound = conversations.get(position);

        // Message.
        viewHolder.message.setText(conversation.text);
        // GONE, unlike INVISIBLE, frees the marker's space when the message is not checked.
        viewHolder.selectedView.setVisibility(lastBound.checked ? View.VISIBLE : View.GONE);
        // The last bubble also gets a bottom margin, on its own copy of the params.
        layoutParams = new RelativeLayout.LayoutParams(layoutParams);
        // With 5 messages only position 4 matches, which gives the final bubble space below it.
        if ( position == conversations.size() - 1) {
            layoutParams.setMargins(leftMargin, topMargin, 0, bottomMargin);
        } else {
            layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        }
        viewHolder.message.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return conversations.size();

    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        public TextView message;
        public View selectedView;

        public ConversationViewHolder(@NonNull View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.message);
            selectedView = itemView.findViewById(R.id.viewSelected);
            RelativeLayout mainLayout = itemView.findViewById(R.id.mainLayout);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    selectionMode = true;
                    // A long press marks the row rather than flipping it, so pressing a message
                    // that is already marked keeps it marked.
                    conversations.get(getAdapterPosition()).checked = true;
                    notifyItemChanged(getAdapterPosition());

                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside selection mode a tap does nothing.
                    if (selectionMode) {
                        conversations.get(getAdapterPosition()).checked =
                                !conversations.get(getAdapterPosition()).checked;
                        notifyItemChanged(getAdapterPosition());
                    }

                }
            });



        }
    }
}
