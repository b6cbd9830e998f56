/*
 * Wraps an AlbumListBean as records; it is a plain class, so equals compares references.
 */
package com.fennoria.zhanshang.ui.home.bean

class AlbumListNewBean (val records:AlbumListBean
)
