/*
 * Holds a records list of QiKanVideoTopDataBean entries, one per video.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

data class QiKanVidewHistoryBean(
    val records: List<QiKanVideoTopDataBean>
) : Serializable
