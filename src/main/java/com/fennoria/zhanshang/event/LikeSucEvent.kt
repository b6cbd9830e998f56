package com.fennoria.zhanshang.event

/**
 * 关注喜欢视图是否改变
 *
 */
class LikeSucEvent(val index: Int, //是否喜欢
                   val isLike: Boolean)
