package com.fennoria.zhanshang.ui.video.bean

/**
 * 视频-推荐列表 - 标题分类
 *
 */
class RecommendTypeBean : ArrayList<RecommendTypeBeanItem>()
