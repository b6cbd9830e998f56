/*
 * Stand-in: replaces com.hyphenate.chat.EMCallManager of the Easemob audio/video SDK. No calls
 * exist here: the broadcast action it names is never sent.
 */
package com.hyphenate.chat;

public class EMCallManager {

    EMCallManager() {
    }

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.chat.stub.INCOMING_CALL";
    }
}
