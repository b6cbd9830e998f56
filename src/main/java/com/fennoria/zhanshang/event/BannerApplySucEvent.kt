package com.fennoria.zhanshang.event

/**
 * Banner申请成功
 *
 */
class BannerApplySucEvent
