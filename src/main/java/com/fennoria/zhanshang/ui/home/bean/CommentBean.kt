/*
 * Models a page of comments: each top-level ListBean carries its reply list, the adapter that
 * shows those replies and a reply page counter, while CommentSonsBean holds one reply with the
 * same author, target and like fields; likeCount and isLike are var so they can be changed in
 * place.
 */
package com.fennoria.zhanshang.ui.home.bean

import com.yang.base.adapter.rvadapter.CommonAdapter

data class CommentBean(
    val list: MutableList<ListBean>,
    val listCount: Int
) {
    data class ListBean(
        val cLevel: String,
        val content: String,
        var commentSons: ArrayList<CommentSonsBean>,
        var itemAdapter: CommonAdapter<CommentSonsBean>?,
        val createTime: String,
        val fromCid: Int,
        val commentSonsCount: Int,
        val fromImg: String,
        val fromName: String,
        val id: Int,
        val isLz: String,
        val rid: Int,
        var likeCount: Int,
        var isLike: Int,
        val toCid: Int,
        val toCommentId: Int,
        val toCommentTime: Any,
        val toContent: Any,
        val toImg: String,
        val toName: String
    ) {
        /**
         * Declared in the body rather than the constructor, so data class equals, hashCode, copy
         * and toString ignore it; every new instance starts at 1.
         */
        var page: Int = 1
    }

    data class CommentSonsBean(
        val cLevel: String,
        val content: String,
        val createTime: String,
        val fromCid: Int,
        val fromImg: String,
        val fromName: String,
        val id: Int,
        val isLz: String,
        val rid: Int,
        var likeCount: Int,
        var isLike: Int,

        val toCid: Int,
        val toCommentId: Int,
        val toCommentTime: Any,
        val toContent: Any,
        val toImg: String,
        val toName: String
    )
}
