/*
 * Holds one issued count as the single integer issuedNumber.
 */
package com.fennoria.zhanshang.ui.video.bean

data class CustomerVideoInfoBean(
    val issuedNumber: Int
)
