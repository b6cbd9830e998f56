/*
 * Holds a position index and a flag saying whether that item is now followed.
 */
package com.fennoria.zhanshang.event

class AttentionEvent(
    val index: Int,
    val isAttention: Boolean // 是否关注
) {
}
