/*
 * Holds AlbumListItemBean entries as an ArrayList subclass, and AlbumListNewBean uses it as its
 * records field.
 */
package com.fennoria.zhanshang.ui.home.bean

class AlbumListBean:ArrayList<AlbumListItemBean>(){
    /**
     * Each override below only calls the ArrayList version, so size, lookup and removal behave
     * exactly as in a plain ArrayList.
     */
    override val size: Int
        get() = super.size

    override fun contains(element: AlbumListItemBean): Boolean {
        return super.contains(element)
    }

    override fun remove(element: AlbumListItemBean): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): AlbumListItemBean {
        return super.removeAt(index)
    }

    override fun indexOf(element: AlbumListItemBean): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AlbumListItemBean): Int {
        return super.lastIndexOf(element)
    }
}
