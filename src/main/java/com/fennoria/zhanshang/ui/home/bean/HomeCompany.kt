/*
 * Company entry of id, name and url, compared by all three values.
 */
package com.fennoria.zhanshang.ui.home.bean

data class HomeCompany(val id: Int, val name: String,
                       val url: String
){

}
