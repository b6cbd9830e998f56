/*
 * Read-only data class for one brand entry; equality compares all four fields.
 */
package com.fennoria.zhanshang.ui.home.bean

data class NewBrandBean(
    val id: Int,
    /*名称*/
    val name: String,
    /*资讯封面*/
    val picUrl: String,
    val picUrlSource:String
)
