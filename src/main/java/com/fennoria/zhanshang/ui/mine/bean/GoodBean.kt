/*
 * Plain class, not a data class, so equality is by reference; id and redeemPoints can be
 * reassigned.
 */
package com.fennoria.zhanshang.ui.mine.bean

class GoodBean(
    var id: Int,
    val name: String,
    val actualStock:Int,
    var redeemPoints:Int,
    val pictureUrl:String,
) {
}
