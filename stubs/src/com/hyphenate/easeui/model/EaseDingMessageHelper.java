/*
 * Stand-in: replaces com.hyphenate.easeui.model.EaseDingMessageHelper of the EaseUI 3.x kit: the
 * read acknowledgements of group messages ("ding" messages), per conversation and message id.
 */
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMConversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EaseDingMessageHelper {
    private static final EaseDingMessageHelper INSTANCE = new EaseDingMessageHelper();

    private final Map<String, Map<String, List<String>>> acks = new HashMap<>();

    public static EaseDingMessageHelper get() {
        return INSTANCE;
    }

    /** Forgets the acknowledgements kept for this conversation. */
    public synchronized void delete(EMConversation conversation) {
        if (conversation != null) {
            acks.remove(conversation.conversationId());
        }
    }
}
