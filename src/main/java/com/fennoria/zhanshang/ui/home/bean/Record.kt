/*
 * Serializable tree node: children nests further Records, while isSelect and downShow hold the
 * selection and dropdown-header flags.
 */
package com.fennoria.zhanshang.ui.home.bean

import java.io.Serializable

/**
 * Data-class equality and hashCode cover every field, including isSelect and downShow.
 */
data class Record(
    var children: List<Record>,
    var createId: Any,
    var createTime: String,
    var currentNum: Int,
    var id: Int,
    var isDelete: Int,
    var name: String,
    var parentId: Int,
    var picUrl: String,
    var totalNum: Int,
    var updateId: Int,
    var updateTime: String,
    var isSelect: Boolean,//是否选中
    var downShow: Boolean,//是否展示下拉头

) : Serializable
