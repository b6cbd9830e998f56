/*
 * Pairs a title with an expiry time, both kept as text.
 */
package com.fennoria.zhanshang.ui.home.bean

data class XufeiItem(val title: String, val expireTime: String)
