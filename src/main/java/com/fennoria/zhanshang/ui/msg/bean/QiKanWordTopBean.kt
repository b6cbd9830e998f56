/*
 * Wraps a list of QiKanWordTopDataBean entries under data, like QiKanVidewTopBean.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

data class QiKanWordTopBean(
    val data: List<QiKanWordTopDataBean>
) : Serializable
