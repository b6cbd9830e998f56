/*
 * Immutable pair of code and content strings; equality compares both fields.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class SysConcatBean(
    val code: String,
    val content: String
)
