/*
 * Wraps a single QiKanVideoTopDataBean under data, giving one video's details.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

data class QiKanVidewInfoBean(
    val data: QiKanVideoTopDataBean
) : Serializable
