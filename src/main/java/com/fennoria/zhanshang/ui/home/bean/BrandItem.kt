/*
 * Value holder that implements Serializable, so it can be written out with Java serialization.
 */
package com.fennoria.zhanshang.ui.home.bean

import java.io.Serializable

/**
 * The var fields can change after construction, and any change also changes the equals and
 * hashCode results.
 */
data class BrandItem(
    val createId: Any,
    val createTime: Any,
    val genreId: Int,
    val id: Int,
    val isDelete: Int,
    var logoPicUrl: String,
    val name: String,
    val updateId: Any,
    val updateTime: Any,
    var isSelect: Boolean,
    var firstPin: String,
    var showFirm: Boolean,
    var showLine: Boolean
):Serializable
