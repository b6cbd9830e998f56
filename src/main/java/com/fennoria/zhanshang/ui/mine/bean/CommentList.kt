package com.fennoria.zhanshang.ui.mine.bean

/**
 * 类 描 述	：评论
 */
data class CommentList(
        val current :Int,
        val hitCount:Boolean,
        val orders:List<Any>,
        val pages:Int,
        val records:List<Comment>,
        val searchCount:Boolean,
        val size:Int,
        val total:Int

)
