/*
 * Serializable item holding a selection flag and a nullable selectRecords list, so callers must
 * handle null before reading it.
 */
package com.fennoria.zhanshang.ui.home.bean

import java.io.Serializable

data class TopGenreBeanItem(
    var id: Int,//题材id
    var title: String,
    var name: String,//题材名称
    var parentId: Int,//题材父Id
    var currentNum: Int,
    var isSelect: Boolean,//是否选中
    var selectRecords:List<Record>?,
) : Serializable
