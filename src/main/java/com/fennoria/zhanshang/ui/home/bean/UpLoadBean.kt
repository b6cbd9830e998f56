/*
 * A mutable string list whose overrides each delegate to ArrayList, so it behaves like a plain
 * ArrayList<String>.
 */
package com.fennoria.zhanshang.ui.home.bean

class UpLoadBean :ArrayList<String>() {

    override fun contains(element: String): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: String): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: String): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first matching string and returns false when none matches.
     */
    override fun remove(element: String): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): String {
        return super.removeAt(index)
    }
}
