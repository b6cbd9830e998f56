package com.fennoria.zhanshang.event

/**
 * 更新页面高度
 * flag 发送页面标识；height 为 0 时表示需要重新测量该页面
 */
class UpdateHeightEvent @JvmOverloads constructor(val flag: String, val height: Int = 0)
