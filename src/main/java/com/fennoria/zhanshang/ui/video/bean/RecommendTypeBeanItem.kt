/*
 * Holds one recommendation category as key, value and img strings.
 */
package com.fennoria.zhanshang.ui.video.bean

data class RecommendTypeBeanItem(
    val key: String,
    val value: String,
    val img: String,
)
