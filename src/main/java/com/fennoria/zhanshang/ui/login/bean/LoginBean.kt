/*
 * Holds a login response: a token string paired with a nested record of the user's profile fields,
 * which the login, third-party login and binding calls deliver to their observers.
 */
package com.fennoria.zhanshang.ui.login.bean

class LoginBean(
  val info: Info,
  val token: String
) {
  /**
   * Every field is declared as String except isExhibitor (Boolean) and exhibitorId (Int), so
   * numeric-looking values such as id and isDelete stay as text.
   */
  class Info(
    val position: String,
    val headImg: String,
    val hxPassword: String,
    val hxUsername: String,
    val hxUuid: String,
    val id: String,
    val phone: String,
    val createTime: String,
    val updateTime: String,
    val createId: String,
    val updateId: String,
    val isDelete: String,
    val avatar: String,
    val nickName: String,
    val company: String,
    val sex: String,
    val birthday: String,
    val endTime: String,
    val lastLoginTime: String,
    val isExhibitor: Boolean,
    val exhibitorId: Int
  )
}
