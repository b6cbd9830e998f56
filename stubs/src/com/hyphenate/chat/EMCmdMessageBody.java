/*
 * Stand-in: replaces com.hyphenate.chat.EMCmdMessageBody of the Easemob chat SDK.
 */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
