/*
 * Immutable update description: name, version string, integer type, download URL and the repalce
 * flag.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class UpdateBean(
    val downUrl: String,
    val name: String,
    val repalce: Boolean,
    val type: Int,
    val version: String
)
