package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * Description: 杂志数据
 */

data class MagazineShopsDetailBean(
    val contact: String,
    val contactPhone: String,
    val createId: Int, // 1
    val describeDes: String,
    val id: Int, // 1
    val item: ArrayList<Item>,
    val name: String, // 名称
    val pathImage: String, // 封面地址
    val h5Code: String,
    val h5Path: String,
    val shareCode: String, // 你的邀请码
    val sharePath: String, // 邀请码图片
    val zaZhiId: Long, // 杂志ID
    val zaZhiName: String, // 杂志名称
    val readingVolume: Long,
    val sharenInfo: ShareInfoBean
): Serializable
