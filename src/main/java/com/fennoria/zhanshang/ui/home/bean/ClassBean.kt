/*
 * Holds a title and an image number fixed at construction.
 */
package com.fennoria.zhanshang.ui.home.bean

class ClassBean(title: String, image: Int) {
    val title = title
    val image = image
    /**
     * Mutable count and text, starting at 0 and an empty string.
     */
    var num = 0
    var info = ""
}
