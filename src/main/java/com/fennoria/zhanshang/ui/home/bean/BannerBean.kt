/*
 * Banner entry; isSelect is declared in the body, so equals, hashCode and copy ignore it.
 */
package com.fennoria.zhanshang.ui.home.bean

data class BannerBean(
    val imageRes:String,
    val exhibitorId:Int,
    val userId: Int,
    val type:Int
){
    var isSelect :Boolean =false
}
