/*
 * Gives ArrayList<NewBrandBean> a named type. Each override only calls the matching ArrayList
 * member, so behaviour is the same as a plain ArrayList.
 */
package com.fennoria.zhanshang.ui.home.bean

class NewBrandListBean : ArrayList<NewBrandBean>(){
    override fun contains(bean: NewBrandBean): Boolean {
        return super.contains(bean)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(bean: NewBrandBean): Int {
        return super.indexOf(bean)
    }

    override fun lastIndexOf(bean: NewBrandBean): Int {
        return super.lastIndexOf(bean)
    }

    /**
     * Removes the first element equal to bean by all-field data-class equality, and returns false
     * when none matches.
     */
    override fun remove(bean: NewBrandBean): Boolean {
        return super.remove(bean)
    }

    override fun removeAt(index: Int): NewBrandBean {
        return super.removeAt(index)
    }

}
