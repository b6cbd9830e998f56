/*
 * Type entry; its body-declared isSelect starts false and stays out of equals.
 */
package com.fennoria.zhanshang.ui.home.bean

data class HomeType(val id: Int, val name: String,
                    val url: String){
    var isSelect: Boolean = false
}
