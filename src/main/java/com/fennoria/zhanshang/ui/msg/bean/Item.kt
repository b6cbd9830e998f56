/*
 * Serializable entry; only isSelected is mutable, so selection can be toggled.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

data class Item(
    val id: Int,
    val name: String,
    val pathImage: String,
    val zaZhiId: Long,
    var isSelected: Boolean = false // 默认未选中
) : Serializable
