/*
 * Mutable holder for a user's nickname, avatar and work-status name, icon and text colour; all
 * fields are nullable and null by default.
 */
package com.fennoria.zhanshang.ui.msg.bean

/**
 * @Description: 好友缓存：昵称、头像及其工作状态，按用户 id 存成 JSON
 */
class WorkingStatusShow {
    var userName: String? = null
    var headImg: String? = null
    var name: String? = null
    var icon: String? = null
    var textColor: String? = null
}
