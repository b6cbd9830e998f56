package com.fennoria.zhanshang.event

/**
 * 提交审批成功
 *
 */
class ApplyFriendDealEvent
