/*
 * Pairs an Int image value with a name; being a plain class, instances compare by identity.
 */
package com.fennoria.zhanshang.ui.video.bean

class ReleasePopupBean(val image: Int, val name: String)
