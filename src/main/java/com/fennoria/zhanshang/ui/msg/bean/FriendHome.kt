/*
 * Supplies avatar and nickName as vals, overriding the read-only properties declared by
 * IFriendHome.
 */
package com.fennoria.zhanshang.ui.msg.bean

data class FriendHome(
    override val avatar: String,
    override val nickName: String
) : IFriendHome
