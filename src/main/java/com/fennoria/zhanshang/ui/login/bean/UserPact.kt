/*
 * Data class for the record returned by the userPact request; equality compares all ten fields.
 */
package com.fennoria.zhanshang.ui.login.bean

data class UserPact(
  val code: String,
  val content: String,
  val createId: Int,
  val createTime: String,
  val id: Int,
  val isDelete: Int,
  val name: String,
  val type: String,
  val updateId: Int,
  val updateTime: String
)
