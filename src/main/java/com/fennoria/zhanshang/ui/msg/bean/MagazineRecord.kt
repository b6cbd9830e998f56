package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

/**
 * Description: 杂志列表中的一本杂志
 */
data class MagazineRecord(
    val id: Int,
    val name: String
) : Serializable
