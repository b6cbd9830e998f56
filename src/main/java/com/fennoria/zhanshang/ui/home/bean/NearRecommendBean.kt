/*
 * Models a paged post list: list holds the ListBean items, while listCount is a separate field
 * that the code does not tie to the list's size.
 */
package com.fennoria.zhanshang.ui.home.bean

/**
 * 推荐和附近接口返回  Bean
 */
data class NearRecommendBean(
    val list: List<ListBean>,
    val listCount: Int
) {
    /**
     * Only isLike, imgs and likeCount are var, so these can change on an item after it is built;
     * all other fields stay fixed.
     */
    data class ListBean(
        val cid: Int,
        val content: String,
        val distance: Double,       // 距离
        val firstImg: String,
        val createTime: String,
        val headImg: String,        // 头像
        val imgsType: String,       // 图片类型
        var isLike: Int,         // 是否点赞
        var imgs: List<String>,     // 图片
        var likeCount: Int,         // 点赞数
        val commentCount: Int,      // 评论数
        val isConcern: String,      // 是否关注
        val nickName: String,
        val rid: Int          // 发布id
    )
}
