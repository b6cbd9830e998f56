/*
 * Holds a records list of QiKanWordTopDataBean entries, mirroring the video history wrapper.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

data class QiKanWordHistoryBean(
    val records: List<QiKanWordTopDataBean>
) : Serializable
