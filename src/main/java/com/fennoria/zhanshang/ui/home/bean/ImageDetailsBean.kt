/*
 * Wraps the image-details payload in a single body field.
 */
package com.fennoria.zhanshang.ui.home.bean

data class ImageDetailsBean(
    val body: ImageDetailsBeanBody
)
