/*
 * Immutable, serializable record with the same five fields as GoodBean, none of which can be
 * reassigned.
 */
package com.fennoria.zhanshang.ui.mine.bean

import java.io.Serializable

data class GoodInfoBean(
    val id: Int,
    val name: String,
    val pictureUrl: String,
    val actualStock: Int,
    val redeemPoints: Int
) : Serializable
