/*
 * Names a growable list of keyword items; each override only calls the ArrayList version, so it
 * behaves exactly like ArrayList.
 */
package com.fennoria.zhanshang.ui.home.bean

class KeywordsListBean : ArrayList<KeywordsListItemBean>() {
    /**
     * Matching relies on the item's data-class equality, so contains, indexOf and remove need all
     * seven fields equal.
     */
    override fun contains(element: KeywordsListItemBean): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: KeywordsListItemBean): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: KeywordsListItemBean): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: KeywordsListItemBean): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): KeywordsListItemBean {
        return super.removeAt(index)
    }
}
