/*
 * Passes the ChatFragment to ChatAdapter as its ChatActionListener; it adds no behaviour beyond
 * holding that reference.
 */
package app.fragment;

import app.unseen.adapters.ChatAdapter;

/**
 * Hands ChatAdapter and its click listeners the chat list fragment.
 */
public class ChatItemListener implements ChatAdapter.ChatActionListener {
    public final ChatFragment fragment;

    public ChatItemListener(ChatFragment fragment) {
        this.fragment = fragment;
    }
}
