package com.fennoria.zhanshang.ui.video

/**
 * Callbacks from the paging layout manager that drive playback start and release.
 */
interface OnRecyViewListener {
    /**
     * 初始化完成
     */
    fun onInitComplete()

    /**
     * 释放视频
     * @param isNext  是否是下一个视频
     * @param position 当前位置
     */
    fun onPageRelease(isNext: Boolean, position: Int)

    /**
     * 选中视频
     * @param position 位置
     * @param isBottom 是否是最后一个
     */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
