/*
 * Wraps a list of QiKanVideoTopDataBean entries under the data property.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

data class QiKanVidewTopBean(
    val data: List<QiKanVideoTopDataBean>
) : Serializable
