package com.fennoria.zhanshang.ui.mine.bean

import java.io.Serializable

/**
 * 类 描 述	：品牌动态详情页面回复评论list信息
 */
data class CommentSon(
        val id:Int,
        val avatar:String,
        val content: String,
        val createTime: String,
        val dynamicId: Int,
        val fromCustomerId: Int,
        val fromCustomerName: String,
        val toCustomerId: Int,
        val toCustomerName: String,
        val comments: Comment


) : Serializable
