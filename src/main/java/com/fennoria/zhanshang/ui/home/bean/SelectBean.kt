/*
 * New items start with an empty title, type id 0 and unselected.
 */
package com.fennoria.zhanshang.ui.home.bean

/**
 * 选择弹窗的一项：标题、类型 id、是否选中
 */
class SelectBean {
    var title: String = ""
    var typeId: Int = 0
    var isSelect: Boolean = false
}
