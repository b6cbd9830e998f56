/*
 * Holds one fetched batch of replies as CommentSonsBean items with a listCount.
 */
package com.fennoria.zhanshang.ui.home.bean

data class CommentSonListBean(
    val list: List<CommentBean.CommentSonsBean>,
    val listCount: Int
)
