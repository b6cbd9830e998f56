/*
 * Stand-in: replaces com.hyphenate.easeui.model.EaseAtMessageHelper of the EaseUI 3.x kit. A
 * group message mentions the logged-in user when its "at_list" attribute names that user or ALL;
 * the groups with such unseen mentions are kept here.
 */
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();

    private final Set<String> atMeGroups = new HashSet<>();

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    public boolean isAtMeMsg(EMMessage message) {
        String user = EMClient.getInstance().getCurrentUser();
        String list = message.getStringAttribute("at_list", "");
        return Arrays.asList(list.split(",")).contains("ALL")
                || (user != null && Arrays.asList(list.split(",")).contains(user));
    }

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }
}
