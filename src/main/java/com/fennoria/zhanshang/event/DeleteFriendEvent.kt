package com.fennoria.zhanshang.event

/**
 * 删除好友成功
 * friendId 好友记录 id，hxId 好友的环信 id（即 customerId）
 */
class DeleteFriendEvent(val friendId: String, val hxId: String)
