/*
 * Pairs an Int image value with a type string; not a data class, so instances are equal only when
 * they are the same object.
 */
package com.fennoria.zhanshang.ui.home.bean

class NewsBean(val image:Int,val Type:String)
