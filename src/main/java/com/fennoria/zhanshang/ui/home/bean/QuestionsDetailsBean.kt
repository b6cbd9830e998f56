/*
 * Wraps one question detail record in body. The outer class is not a data class, so it compares by
 * reference, while Body compares by fields.
 */
package com.fennoria.zhanshang.ui.home.bean

class QuestionsDetailsBean(
    val body: Body
) {
    /**
     * All fields are val with non-null types, so Body is read-only after construction.
     */
    data class Body(
        val cid: Int,
        val cimg: String,
        val cname: String,
        val commentCount: Int,
        val content: String,
        val dComment: String,
        val shareUrl: String,
        val dCommentTime: String,
        val did: Int,
        val dimg: String,
        val dname: String,
        val id: Int,
        val img: List<String>,
        val isLike: Int,
        val likeCount: Int,
        val title: String,
        val createTime: String,
        val viewCount: Int
    )
}
