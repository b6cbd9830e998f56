/*
 * Wraps a list of goods; both it and GoodInfoBean are Serializable, so the whole list can be
 * serialized.
 */
package com.fennoria.zhanshang.ui.mine.bean

import java.io.Serializable

data class GoodDateBean(
    val records: List<GoodInfoBean>
) : Serializable
