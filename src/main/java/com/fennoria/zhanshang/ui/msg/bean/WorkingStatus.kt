package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

/**
 * @Description: 工作状态（名称、图标、文字颜色），无参构造即空状态
 */
data class WorkingStatus(
    var name: String = "",
    var icon: String = "",
    var textColor: String = ""
) : Serializable
