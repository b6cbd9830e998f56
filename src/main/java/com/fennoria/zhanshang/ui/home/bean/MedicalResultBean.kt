/*
 * Plain class, not data, so equality is by reference; images may be null.
 */
package com.fennoria.zhanshang.ui.home.bean

class MedicalResultBean(
    val title: String,
    val info: String,
    val images: List<String>?
)
