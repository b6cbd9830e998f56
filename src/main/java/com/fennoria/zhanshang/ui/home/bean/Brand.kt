/*
 * Immutable value holder whose equality and copy come from its four read-only fields.
 */
package com.fennoria.zhanshang.ui.home.bean

data class Brand(
    val id:Int,
    val logoPicUrl:String,
    val name:String,
    val genreId:Int
)
