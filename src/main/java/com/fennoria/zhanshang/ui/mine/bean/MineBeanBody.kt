package com.fennoria.zhanshang.ui.mine.bean

/**
 * Every field is non-null with no default. likeCount is a String, unlike the Int counts, so parse
 * it before arithmetic.
 */
data class MineBeanBody(
    val address: String,//地址
    val birthday: String,//出生日期
    val concernsCount: Int,//关注的数量
    val fansCount: Int,//粉丝数量
    val firendCount: Int,//朋友数量
    val avatar: String,//头像
    val hxPwd: String,//环信密码
    val hxUserName: String, // 环信用户名
    val likeCount: String,//赞数量
    val invitationCode: String,//激活码
    val superInvitationCode: String, // 上级绑定邀请码
    val hxUuid: String,  // 环信账号id
    val id: String,
    val integral: String,
    val nickName: String,//昵称
    val userType: String,// 用户类型
    val phone: String, //手机号
    val sex: String, // 性别
    val signature: String //个性签名
)
