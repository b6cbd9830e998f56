/*
 * Stand-in: replaces com.hyphenate.chat.EMGroupManager of the Easemob chat SDK. The in-process chat
 * service keeps no groups, so there is nothing to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
