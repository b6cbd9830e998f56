package com.fennoria.zhanshang.ui.mine.bean

/**
 *
 * Describe：积分信息
 */
data class MyPointDetails(
    /**
     * 今日是否签到
     */
    val todayIsSign: Boolean,
    /**
     * 是否领取资讯积分
     */
    val isClaimInformationPoints:Boolean,
    val isInformation:Boolean,
    /**
     * 是否领取会员积分
     */
    val isClaimMemberPoints:Boolean,
    /**
     * 是否领取会员资格
     */
    val isMember:Boolean,
    /**
     * 是否今日已分享--》目前是微信分享
     */
    val todayIsShare:Boolean,
    /**
     * 是否领过分享积分
     */
    val isClaimSharePoints:Boolean,
    /**
     * 今日是否发布视频
     */
    val todayIsPublishVideo:Boolean,
    /**
     * 是否领过发布视频积分
     */
    val isClaimPublishVideoPoints:Boolean,
    /**
     * 今日是否发布文章
     */
    val todayIsPublishMedia:Boolean,
    /**
     * 是否领过发布文章积分
     */
    val isClaimPublishMediaPoints:Boolean,
    /**
     * 今日是否收藏
     */
    val todayIsCollection:Boolean,
    /**
     * 是否领过收藏积分
     */
    val isClaimCollectionPoints:Boolean,
    /**
     * 今日收藏数量
     */
    val todayIsCollectionNum:Int,
    /**
     * 今日是否点赞
     */
    val todayIsThumbsUp:Boolean,
    /**
     * 是否领过点赞积分
     */
    val isClaimThumbsUpPoints:Boolean,
    /**
     * 今日点赞数量
     */
    val todayIsThumbsUpNum:Int,
    /**
     * 今日是否聊天
     */
    val todayIsChat:Boolean,
    /**
     * 是否领过聊天积分
     */
    val isClaimChatPoints:Boolean,
    /**
     * 我的等级
     */
    val grade:Int,
    /**
     * 签到天数
     */
    val signInDays:Int,
    /**
     * 积分总额
     */
    val totalPoints:Int,
    /**
     * 用户天数
     */
    val userDays:Int,
    /**
     * 用户会员经验值
     */
    val id:Int,
)
