package com.fennoria.zhanshang.ui.mine.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Function: 个人信息
 */
@Parcelize
class MineInfoBean(
    val headImg: String,//头像
    val nickName: String,//昵称
    val invitationCode: String,//激活码
    val userType: String// 用户类型
) : Parcelable
