package com.fennoria.zhanshang.event

/**
 * 保存成长记录成功
 *
 */
class GrowthSaveEvent
