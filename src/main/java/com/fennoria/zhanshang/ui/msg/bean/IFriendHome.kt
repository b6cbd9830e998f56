/*
 * Exposes a read-only avatar string and nickname for implementing types.
 */
package com.fennoria.zhanshang.ui.msg.bean

interface IFriendHome {
    val avatar: String
    val nickName: String
}
