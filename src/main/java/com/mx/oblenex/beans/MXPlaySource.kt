package com.mx.oblenex.beans

import android.net.Uri

/**
 * What a player plays: the address, a title for the top bar, optional request headers, and whether
 * it is a live source (a live source has no duration and can't be sought).
 */
class MXPlaySource(
    private val playUri: Uri,
    val title: String = "",
    private val headerMap: Map<String, String>? = null,
    private val isLiveSource: Boolean = false
) {
    fun getPlayUri(): Uri = playUri

    fun getHeaderMap(): Map<String, String>? = headerMap

    fun isSource(): Boolean = isLiveSource
}
