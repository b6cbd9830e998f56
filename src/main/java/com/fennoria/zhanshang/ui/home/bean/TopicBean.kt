/*
 * Immutable holder for a list of topic entries and a separate count, with equality and copying
 * supplied by the data classes.
 */
package com.fennoria.zhanshang.ui.home.bean

data class TopicBean(
    val list: List<ListBean>,
    val listCount: Int
) {
    /**
     * Each entry keeps isLike as an Int rather than a Boolean, and times and images as plain
     * strings.
     */
    data class ListBean(
        val cid: Int,
        val cimg: String,
        val cname: String,
        val content: String,
        val commentCount: Int,
        val createTime: String,
        val firstImg: String,
        val id: Int,
        val isLike: Int,
        val likeCount: Int,
        val title: String,
        val viewCount: Int
        )
}
