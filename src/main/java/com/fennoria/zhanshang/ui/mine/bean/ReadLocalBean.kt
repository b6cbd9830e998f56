/*
 * Single Boolean wrapper; data-class equality makes instances with the same flag equal.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class ReadLocalBean(val readLocalStaus: Boolean)
