package com.fennoria.zhanshang.ui.mine.bean

import java.io.Serializable

//用户个人信息
data class MyProfile(
    val autograph:String,/*个性签名*/
    val avatar:String,/*头像*/
    val birthday:String,/*生日*/
    val company:String,/*公司名*/
    val hxPassword:String,
    val hxUsername:String,
    val customerService:String/*客服电话*/,
    val isExhibitor:Boolean,/*是否已绑定展商*/
    val isStore:Boolean,/*是否有认证商铺*/
    val todayIsSign:Boolean,/*今天是否已经签到*/
    val isClaimInformationPoints:Boolean,
    val isInformation:Boolean,
    val isClaimMemberPoints:Boolean,/*是否领取过成为会员加积分*/
    val isMember:Boolean,/*是否是会员*/
    val todayIsShare:Boolean,/*今天是否日常分享*/
    val isClaimSharePoints:Boolean,/*是否领取过日常分享加积分*/
    val todayIsPublishVideo:Boolean,/*今天是否发布短视频*/
    val isClaimPublishVideoPoints:Boolean,/*是否领取过发布短视频加积分*/
    val todayIsPublishMedia:Boolean,/*今天是否发布展会/商品/供求*/
    val isClaimPublishMediaPoints:Boolean,/*是否领取过发布展会/商品/供求加积分*/
    val todayIsCollection:Boolean,/*今天是否收藏*/
    val isClaimCollectionPoints:Boolean,/*是否领取过收藏加积分*/
    val todayIsCollectionNum:Int,/*今天收藏数量*/
    val todayIsThumbsUp:Boolean,/*今天是否点赞*/
    val isClaimThumbsUpPoints:Boolean,/*是否领取过点赞加积分*/
    val todayIsThumbsUpNum:Int,/*今天点赞数量*/
    val todayIsChat:Boolean,/*今天是否参与聊天*/
    val isClaimChatPoints:Boolean,/*是否领取过聊天加积分*/
    val storeName:String,/*商铺名*/
    val isFriend:Boolean,/*是否已经和我成功添加好友*/
    val storeId:Int,/*商铺id*/
    val grade:Int,/*当前等级*/
    val signInDays:Int,/*签到天数*/
    val totalPoints:Int,/*总积分*/
    val userDays:Int,
    val storeStatus:String,
    val exhibitorStatus:Int,
    val hxUuid:String,/*环信id*/
    val id:Int,
    val exhibitorId:Int,/*如果有绑定，就是展商id*/
    val unreadMessage:Int,
    val expireTime:String,
    val isFollow:Boolean,/*我有没有关注他*/
    val nickName:String,/*名字*/
    val position:String,/*职位*/
    val phone:String,
    val sex:String,/*性别*/
    val shareLinks:String,/*我的分享链接*/
    val followNumber:Int,/*关注数量*/
    val fansNumber:Int,
    val orderNumber:Int,
    val slideshowStatus:SlideshowStatus,/*轮播图状态*/
    val h5ShareLinks:String,/*h5分享链接*/
    val extensionLinks:String,/*推广链接*/
    val isExtension:Boolean,
    val picUrlSource:String,/*头像来源*/
    var isBlack:Boolean,
) :Serializable {
}
