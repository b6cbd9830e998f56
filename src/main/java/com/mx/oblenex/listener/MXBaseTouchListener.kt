package com.mx.oblenex.listener

/**
 * All callbacks default to no-ops, so implementers override only what they need.
 */
interface MXBaseTouchListener {
    /**
     * 滑动移动回调
     */
    fun touchMove(percent: Float) {}

    /**
     * 首次滑动  开始  回调
     */
    fun touchStart() {}

    /**
     *  手指松开回调
     */
    fun touchEnd(percent: Float) {}

    /**
     * 销毁
     */
    fun release() {}
}
