/*
 * Mutable holder for one conversation row; text fields start empty, emConversation starts null.
 */
package com.fennoria.zhanshang.ui.msg.bean

import com.hyphenate.chat.EMConversation

class MessageBean {
    var emConversation: EMConversation? = null
    var id = ""
    var name = ""
    var info = ""
    var avatar = ""
    var hxUserName = ""
    var unreadCount = ""
    var createTime = ""
    var time = ""
}
