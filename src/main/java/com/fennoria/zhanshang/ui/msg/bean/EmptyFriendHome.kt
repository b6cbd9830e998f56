/*
 * One shared IFriendHome whose avatar and nickName are both empty strings.
 */
package com.fennoria.zhanshang.ui.msg.bean

object EmptyFriendHome : IFriendHome {
    override val avatar: String = ""
    override val nickName: String = ""
}
