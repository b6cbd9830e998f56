/*
 * Stand-in: replaces com.hyphenate.easeui.utils.EaseUserUtils of the EaseUI 3.x kit: looks users
 * up through the profile provider set on EaseUI.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    /** The provider's user; a bare user of that name when no provider is set or it knows none. */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider != null ? provider.getUser(username) : null;
        return user != null ? user : new EaseUser(username);
    }
}
