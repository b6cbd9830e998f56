package com.fennoria.zhanshang.event

/**
 * 在线/到店申请成功回调
 *
 */
class StoreApplySuccessEvent
