/*
 * Wraps a single QiKanWordTopDataBean under data, paralleling the video info wrapper.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

data class QiKanWordInfoBean(
    val data: QiKanWordTopDataBean
):Serializable
